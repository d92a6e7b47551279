// Stand-in for the carrier gateway (CMCC quick login): the auth page settings, built by rich.RichAuthManager.
package rich;

import android.content.Context;
import android.view.View;

import app.api.CheckBoxClickListener;
import app.api.CheckedChangeListener;
import app.api.LoginResult;
import app.api.PrivacyClickListener;
import app.api.ProtocolClickListener;
import app.api.SecondAuthDialogListener;

import org.json.JSONObject;

public class AuthPageConfig {

    public final AuthPageConfigBuilder values;
    /** 协议名颜色 */
    public final int linkColor;

    AuthPageConfig(AuthPageConfigBuilder values) {
        this.values = values;
        this.linkColor = values.privacyClauseColor;
    }

    /** 登录按钮点击开始/完成 */
    public interface ClickListener {
        void onClick(Context context, JSONObject param);
    }

    public interface BackListener {
        void onBack(Context context);
    }

    /** 未勾选协议时点击登录：由 LoginResult 答复是否继续 */
    public interface AuthLoginListener {
        void onAuthLogin(Context context, LoginResult result);
    }

    public static class AuthPageConfigBuilder {
        public View contentView;
        public int titleBarHeight, statusBarColor, numberSize, numberColor, numberOffsetX, numFieldOffsetY, numFieldOffsetYBottom;
        public int privacyNavTextColor, privacyNavBgColor, privacyNavTextSize, privacyNavLayoutResId;
        public int loginBtnTextColor, loginBtnTextSize, logBtnOffsetY, logBtnOffsetYBottom, loginButtonWidth, loginButtonHeight;
        public int loginBtnMarginLeft, loginBtnMarginRight, checkBoxImageWidth, checkBoxImageHeight, checkBoxLocation;
        public int privacyTextSize, privacyBaseColor, privacyClauseColor, privacyMarginLeft, privacyMarginRight;
        public int privacyOffsetY, privacyOffsetYBottom, windowWidth, windowHeight, windowThemeId, windowOffsetX, windowOffsetY;
        public int windowBottom, appLanguageType;
        public boolean statusBarTextColor, numberBold, fitsSystemWindows, defaultLoginBtnText = true, loginBtnTextBold;
        public boolean customEnabled, privacyState, clauseLinkEnabled, privacyGravityCenter, backButton, privacyBookSymbol;
        public String privacyNavReturnId, loginBtnText, loginBtnBgName, checkedImageName, uncheckedImageName, shakeAnimName;
        public String authPageInAnim, lastPageOutAnim, authPageOutAnim, nextPageInAnim;
        public String checkTipText = "请勾选同意服务条款", privacyContent;
        /** 协议名、地址成对：{名1, 地址1, 名2, 地址2, ...}，未设置的为 null */
        public String[] protocols;
        public CheckedChangeListener checkedChangeListener;
        public PrivacyClickListener privacyClickListener;
        public ProtocolClickListener protocolClickListener;
        public CheckBoxClickListener checkBoxClickListener;
        public SecondAuthDialogListener secondAuthDialogListener;
        public ClickListener loginClickStart, loginClickComplete;
        public BackListener backListener;
        public AuthLoginListener authLoginListener;

        public void setCheckTipText(String text) {
            checkTipText = text;
        }

        public AuthPageConfigBuilder privacy(String content, String n1, String u1, String n2, String u2,
                                             String n3, String u3, String n4, String u4) {
            privacyContent = content;
            protocols = new String[]{n1, u1, n2, u2, n3, u3, n4, u4};
            return this;
        }

        /** 更换登录按钮文字 */
        public void setLoginBtnText(String loginBtnText) {
            this.loginBtnText = loginBtnText;
            defaultLoginBtnText = false;
        }

        public AuthPageConfig build() {
            return new AuthPageConfig(this);
        }
    }
}
