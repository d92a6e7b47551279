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
    private AuthPageConfig.AuthPageConfigBuilder c;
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
        c = client.config.values;
        FrameLayout root = new FrameLayout(this);
        if (c.contentView != null) {
            if (c.contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) c.contentView.getParent()).removeView(c.contentView);
            }
            root.addView(c.contentView);
        }

        TextView number = text(AuthClient.maskedPhone(), c.numberColor, c.numberSize, c.numberBold);
        root.addView(number, place(-2, -2, c.numFieldOffsetY, c.numFieldOffsetYBottom, c.numberOffsetX, 0));

        Button login = new Button(this);
        login.setText(c.defaultLoginBtnText ? "本机号码一键登录" : c.loginBtnText);
        login.setTextColor(c.loginBtnTextColor);
        if (c.loginBtnTextSize > 0) login.setTextSize(c.loginBtnTextSize);
        if (c.loginBtnTextBold) login.setTypeface(Typeface.DEFAULT_BOLD);
        login.setBackgroundResource(SdkUtils.getDrawableResId(this, c.loginBtnBgName));
        login.setOnClickListener(v -> onLoginClick());
        root.addView(login, place(c.loginButtonWidth > 0 ? dp(c.loginButtonWidth) : -1, c.loginButtonHeight > 0 ? dp(c.loginButtonHeight) : -2,
                c.logBtnOffsetY, c.logBtnOffsetYBottom, c.loginBtnMarginLeft, c.loginBtnMarginRight));

        privacy = new LinearLayout(this);
        checkBox = new CheckBox(this);
        checkBox.setChecked(c.privacyState);
        showCheck(c.privacyState);
        checkBox.setOnCheckedChangeListener((b, checked) -> {
            showCheck(checked);
            if (c.checkedChangeListener != null) c.checkedChangeListener.onCheckedChanged(checked);
        });
        privacy.addView(checkBox);
        privacy.addView(text(privacyText(), c.privacyBaseColor, c.privacyTextSize, false));
        root.addView(privacy, place(-1, -2, c.privacyOffsetY, c.privacyOffsetYBottom, c.privacyMarginLeft, c.privacyMarginRight));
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
        if (c.checkBoxClickListener != null) c.checkBoxClickListener.onCheckBoxClick(this, new JSONObject());
        if (c.authLoginListener != null) {
            c.authLoginListener.onAuthLogin(this, agreed -> {
                if (agreed && !isFinishing()) {
                    checkBox.setChecked(true);
                    login();
                }
            });
        } else if (c.shakeAnimName != null) {
            privacy.startAnimation(AnimationUtils.loadAnimation(this, SdkUtils.getAnimResId(this, c.shakeAnimName)));
        } else {
            Toast.makeText(this, c.checkTipText, Toast.LENGTH_SHORT).show();
        }
    }

    private void login() {
        JSONObject param = new JSONObject();
        try {
            param.put("securityphone", AuthClient.maskedPhone());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (c.loginClickStart != null) c.loginClickStart.onClick(this, param);
        JSONObject result = AuthClient.from(this).login();
        if (c.loginClickComplete != null) c.loginClickComplete.onClick(this, result);
    }

    @Override
    public void onBackPressed() {
        if (c.backListener != null) c.backListener.onBack(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (current == this) current = null;
        AuthClient.from(this).cancel();
        super.onDestroy();
    }

    private void showCheck(boolean checked) {
        checkBox.setButtonDrawable(SdkUtils.getDrawableResId(this, checked ? c.checkedImageName : c.uncheckedImageName));
    }

    /** 协议栏：$$运营商条款$$ 换成本机运营商的条款名，协议名按设置加书名号 */
    private String privacyText() {
        String clause = new String[]{"中国移动认证服务条款", "中国联通认证服务条款", "中国电信认证服务条款"}[Integer.parseInt(AuthClient.operatorType()) - 1];
        String text = c.privacyContent == null ? "" : c.privacyContent.replace("$$运营商条款$$", mark(clause));
        for (int i = 0; c.protocols != null && i < c.protocols.length; i += 2) {
            if (c.protocols[i] != null) text = text.replace(c.protocols[i], mark(c.protocols[i]));
        }
        return text;
    }

    private String mark(String name) {
        return c.privacyBookSymbol ? "《" + name + "》" : name;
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
