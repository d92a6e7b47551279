// Stand-in for the carrier gateway (CMCC quick login): its auth page, laid out from rich.AuthPageConfig.
package rich;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用的自定义视图之上：脱敏号码、登录按钮、勾选框与协议栏。未勾选时点击登录按配置提示
 * （Toast、抖动或二次授权），勾选后点击登录由网关发出运营商 token。
 */
public class AuthActivity extends Activity {

    private static AuthActivity current;
    private AuthPageConfig.AuthPageConfigBuilder page;
    private CheckBox checkBox;
    private LinearLayout privacy;

    public static void close() {
        if (current != null) {
            current.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        AuthClient client = AuthClient.from(this);
        page = client.config.values;
        FrameLayout root = new FrameLayout(this);
        if (page.contentView != null) {
            if (page.contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.contentView.getParent()).removeView(page.contentView);
            }
            root.addView(page.contentView);
        }

        TextView number = text(AuthClient.maskedPhone(), page.numberColor, page.numberSize, page.numberBold);
        root.addView(number, place(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                page.numFieldOffsetY, page.numFieldOffsetYBottom, page.numberOffsetX, 0));

        Button login = new Button(this);
        login.setText(page.defaultLoginBtnText ? "本机号码一键登录" : page.loginBtnText);
        login.setTextColor(page.loginBtnTextColor);
        if (page.loginBtnTextSize > 0) login.setTextSize(page.loginBtnTextSize);
        if (page.loginBtnTextBold) login.setTypeface(Typeface.DEFAULT_BOLD);
        login.setBackgroundResource(SdkUtils.getDrawableResId(this, page.loginBtnBgName));
        login.setOnClickListener(v -> onLoginClick());
        root.addView(login, place(page.loginButtonWidth > 0 ? dp(page.loginButtonWidth) : ViewGroup.LayoutParams.MATCH_PARENT,
                page.loginButtonHeight > 0 ? dp(page.loginButtonHeight) : ViewGroup.LayoutParams.WRAP_CONTENT,
                page.logBtnOffsetY, page.logBtnOffsetYBottom, page.loginBtnMarginLeft, page.loginBtnMarginRight));

        privacy = new LinearLayout(this);
        checkBox = new CheckBox(this);
        checkBox.setChecked(page.privacyState);
        showCheck(page.privacyState);
        checkBox.setOnCheckedChangeListener((b, checked) -> {
            showCheck(checked);
            if (page.checkedChangeListener != null) page.checkedChangeListener.onCheckedChanged(checked);
        });
        privacy.addView(checkBox);
        privacy.addView(text(privacyText(), page.privacyBaseColor, page.privacyTextSize, false));
        root.addView(privacy, place(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                page.privacyOffsetY, page.privacyOffsetYBottom, page.privacyMarginLeft, page.privacyMarginRight));
        setContentView(root);
        if (client.authPageListener != null) {
            client.authPageListener.onPageEvent("200087", SdkUtils.buildResultJson("200087", "授权页已显示"));
        }
    }

    private void onLoginClick() {
        if (checkBox.isChecked()) {
            login();
            return;
        }
        if (page.checkBoxClickListener != null) page.checkBoxClickListener.onCheckBoxClick(this, new JSONObject());
        if (page.authLoginListener != null) {
            page.authLoginListener.onAuthLogin(this, agreed -> {
                if (agreed && !isFinishing()) {
                    checkBox.setChecked(true);
                    login();
                }
            });
        } else if (page.shakeAnimName != null) {
            privacy.startAnimation(AnimationUtils.loadAnimation(this, SdkUtils.getAnimResId(this, page.shakeAnimName)));
        } else {
            Toast.makeText(this, page.checkTipText, Toast.LENGTH_SHORT).show();
        }
    }

    private void login() {
        JSONObject param = new JSONObject();
        try {
            param.put("securityphone", AuthClient.maskedPhone());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (page.loginClickStart != null) page.loginClickStart.onClick(this, param);
        JSONObject result = AuthClient.from(this).login();
        if (page.loginClickComplete != null) page.loginClickComplete.onClick(this, result);
    }

    @Override
    public void onBackPressed() {
        if (page.backListener != null) page.backListener.onBack(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (current == this) current = null;
        AuthClient.from(this).cancel();
        super.onDestroy();
    }

    private void showCheck(boolean checked) {
        checkBox.setButtonDrawable(SdkUtils.getDrawableResId(this, checked ? page.checkedImageName : page.uncheckedImageName));
    }

    /** 协议栏：$$运营商条款$$ 换成本机运营商的条款名，协议名按设置加书名号 */
    private String privacyText() {
        String clause = new String[]{"中国移动认证服务条款", "中国联通认证服务条款", "中国电信认证服务条款"}[Integer.parseInt(AuthClient.operatorType()) - 1];
        String text = page.privacyContent == null ? "" : page.privacyContent.replace("$$运营商条款$$", mark(clause));
        for (int i = 0; page.protocols != null && i < page.protocols.length; i += 2) {
            if (page.protocols[i] != null) text = text.replace(page.protocols[i], mark(page.protocols[i]));
        }
        return text;
    }

    private String mark(String name) {
        return page.privacyBookSymbol ? "《" + name + "》" : name;
    }

    private TextView text(String s, int color, int size, boolean bold) {
        TextView view = new TextView(this);
        view.setText(s);
        view.setTextColor(color);
        if (size > 0) view.setTextSize(size);
        if (bold) view.setTypeface(Typeface.DEFAULT_BOLD);
        return view;
    }

    private FrameLayout.LayoutParams place(int width, int height, int top, int bottom, int left, int right) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, (bottom > 0 ? Gravity.BOTTOM : Gravity.TOP) | Gravity.CENTER_HORIZONTAL);
        if (bottom > 0) lp.bottomMargin = dp(bottom);
        else lp.topMargin = dp(top);
        lp.leftMargin = dp(left);
        lp.rightMargin = dp(right);
        return lp;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
