/*
 * Shows a phone-verification agreement page whose text carries up to three colored, tappable
 * ranges, each opening a terms page in WebActivity. The BasePage lifecycle drives it: getLayoutId
 * names the layout, initView binds the three text views, and initData then builds the text and
 * wires the buttons, so initData must run after initView. The carrier code from RichAuth picks
 * both the inserted terms title and the page its span opens. Confirm only forwards to the listener
 * from setListener, while cancel dismisses the page itself.
 */
package dialogs;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.rich.oauth.core.RichAuth;
import com.dortanor.aidraw.R;
import com.dortanor.aidraw.mine.activity.WebActivity;

import config.AgreementUrls;
import agreement.SpanClickListener;

import base.BasePage;

public class AgreementPage extends BasePage {
    private TextView agreementText;
    private TextView confirmButton;
    private TextView cancelButton;
    /**
     * Optional; when it is null, tapping confirm does nothing and the page stays open.
     */
    private AgreementListener listener;

    public AgreementPage(Context context) {
        super(context);
    }

    @Override
    public void initView(View view) {
        confirmButton = view.findViewById(R.id.tvC);
        cancelButton = view.findViewById(R.id.agreement_cancel);
        agreementText = view.findViewById(R.id.dialog_agreement_text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_page_agreement;
    }

    @Override
    public void initData() {
        buildAgreementText(context);
        confirmButton.setOnClickListener(this::onConfirmClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    private void onConfirmClick(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * A null context returns before anything is set, leaving the text view unchanged and without
     * click spans.
     */
    private void buildAgreementText(Context context) {
        if (context == null) {
            return;
        }
        // Carrier codes "1", "2" and "3" each select their own terms title here and their own page
        // in operatorListener; any other code formats the template with an empty title.
        String operatorType = RichAuth.getInstance().getOperatorType(context);
        String appName = context.getString(com.rich.oauth.R.string.app_name);

        String agreementContent;
        switch (operatorType) {
            case "1":
                agreementContent = StringUtils.getString(R.string.phone_verify_tips_cm, "《中国移动认证服务条款》和", appName);
                break;
            case "2":
                agreementContent = StringUtils.getString(R.string.phone_verify_tips_cm, "《中国联通认证服务协议》和", appName);
                break;
            case "3":
                agreementContent = StringUtils.getString(R.string.phone_verify_tips_cm, "《中国电信天翼账号服务条款》和", appName);
                break;
            default:
                agreementContent = StringUtils.getString(R.string.phone_verify_tips_cm, "", appName);
                break;
        }

        SpannableString spannableString = new SpannableString(agreementContent);

        // 运营商协议点击监听
        SpanClickListener operatorListener = new SpanClickListener() {
            @Override
            public void onClick(View widget) {
                // There is no default branch, so a tap under any other code starts nothing.
                switch (operatorType) {
                    case "1":
                        WebActivity.start(context, "中国移动认证服务条款", "https://wap.cmpassport.com/resources/html/contract.html");
                        break;
                    case "2":
                        WebActivity.start(context, "中国联通认证服务协议", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
                        break;
                    case "3":
                        WebActivity.start(context, "中国电信天翼账号服务条款", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
                        break;
                }
            }
        };

        // 用户协议点击监听
        SpanClickListener userAgreementListener = new SpanClickListener() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(context, StringUtils.getString(R.string.user_agreement), AgreementUrls.USER_AGREEMENT_URL);
            }
        };

        // 隐私政策点击监听
        SpanClickListener privacyListener = new SpanClickListener() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(context, StringUtils.getString(R.string.privacy_policy), AgreementUrls.PRIVACY_POLICY_URL);
            }
        };

        // 定义高亮与点击范围
        int start1 = 7;
        // Every bound except start1 is counted back from the end of the text, past the app name,
        // so the ranges assume the template's text after the inserted parts keeps a fixed length,
        // and editing the string resource shifts them. Example: with a 60-character text and a
        // 4-character app name, the ranges are 7–33, 34–40 and 41–47, so each later range starts
        // one past the previous end and spans 6 characters.
        int end1 = agreementContent.length() - appName.length() - 23;
        int start2 = agreementContent.length() - appName.length() - 22;
        int end2 = agreementContent.length() - appName.length() - 16;
        int start3 = agreementContent.length() - appName.length() - 15;
        int end3 = agreementContent.length() - appName.length() - 9;

        // With no operator text the first range would end before it starts, so that span is
        // skipped.
        if (end1 > start1) spannableString.setSpan(operatorListener, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Click and color spans share the same bounds, so exactly the colored words respond to
        // taps.
        spannableString.setSpan(userAgreementListener, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyListener, start3, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置颜色
        int color = ContextCompat.getColor(context, R.color.dialog_agreement_color);
        if (end1 > start1) spannableString.setSpan(new ForegroundColorSpan(color), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), start3, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.setText(spannableString);
        // Without a movement method the text view does not pass taps to the click spans; the
        // transparent highlight keeps a pressed range from showing a colored background.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public AgreementPage setListener(AgreementListener listener) {
        this.listener = listener;
        return this;
    }


    public interface AgreementListener {
        void onConfirm();
    }
}
