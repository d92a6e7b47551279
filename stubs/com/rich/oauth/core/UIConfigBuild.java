// Stand-in for the carrier one-click login SDK: the auth page settings (rich.RichAuthManager copies them to the page).
package com.rich.oauth.core;

import android.view.View;

import app.api.CheckedChangeListener;

import com.rich.oauth.R;
import com.rich.oauth.util.AuthConstants;

public class UIConfigBuild {

    View contentView;
    int statusBarBgColor, numberColor, numberSize, numberOffsetX, loginBtnBg = R.drawable.login_btn_bg;
    int numFieldOffsetY = -1, numFieldOffsetY_B = -1, logBtnOffsetY = -1, logBtnOffsetY_B = -1;
    int privacyOffsetY = -1, privacyOffsetY_B = -1;
    int loginBtnTextSize, loginBtnWidth, loginBtnHight, loginBtnTextColor, logBtnMarginLeft, logBtnMarginRight;
    int privacyBaseColor, privacyClauseColor, privacyMarginLeft, privacyMarginRight, privacyTextSize;
    int clauseBaseColor, clauseColor, checkBoxLocation, checkBoxImageWidth, checkBoxImageHeight;
    int privacyNavBgColor, privacyNavTextColor, privacyNavTextSize, privacyNavClauseLayoutResID, appLanguageType;
    int windowThemeId, windowWidth, windowHeight, windowOffsetX, windowOffsetY, windowBottom;
    boolean statusBarTextColor, fitsSystemWindows, numberBold, loginBtnTextBold, protocolSelected;
    boolean privacyBookSymbol, gravityCenter, autoClosAuthPage, windowMode, backButton = true;
    String loginBtnText, unCheckWay = AuthConstants.AUTHUNCHECKWAY_TOAST, checkTipText = "请勾选同意服务条款";
    String protocolName, protocolUrl, secondProtocolName, secondProtocolUrl, thirdProtocolName, thirdProtocolUrl;
    String privacyContentText, actInAuthPage, actInLastPage, actOutAuthPage, actOutNextPage;
    CheckedChangeListener checkedChangeListener;

    public View getContentView() { return contentView; }
    public int getStatusBarBgColor() { return statusBarBgColor; }
    public boolean getStatusBarTextColor() { return statusBarTextColor; }
    public boolean getFitsSystemWindows() { return fitsSystemWindows; }
    public int getNumberColor() { return numberColor; }
    public int getNumberSize() { return numberSize; }
    public boolean getNumberBold() { return numberBold; }
    public int getNumberOffsetX() { return numberOffsetX; }
    public int getNumFieldOffsetY() { return numFieldOffsetY; }
    public int getNumFieldOffsetY_B() { return numFieldOffsetY_B; }
    public int getLoginBtnBg() { return loginBtnBg; }
    public String getLoginBtnText() { return loginBtnText; }
    public int getLoginBtnTextSize() { return loginBtnTextSize; }
    public boolean isLoginbtnTextBold() { return loginBtnTextBold; }
    public int getLoginButtonWidth() { return loginBtnWidth; }
    public int getLoginButtonHight() { return loginBtnHight; }
    public int getLoginBtnTextColor() { return loginBtnTextColor; }
    public int getLogBtnOffsetY() { return logBtnOffsetY; }
    public int getLogBtnOffsetY_B() { return logBtnOffsetY_B; }
    public int getLogBtnMarginLeft() { return logBtnMarginLeft; }
    public int getLogBtnMarginRight() { return logBtnMarginRight; }
    public boolean isProtocolSeleted() { return protocolSelected; }
    public String getUnCheckedWay() { return unCheckWay; }
    public String getCheckTipText() { return checkTipText; }
    public String getProtocolName() { return protocolName; }
    public String getProtocolUrl() { return protocolUrl; }
    public String getSecondProtocolName() { return secondProtocolName; }
    public String getSecondProtocolUrl() { return secondProtocolUrl; }
    public String getThirdProtocolName() { return thirdProtocolName; }
    public String getThirdProtocolUrl() { return thirdProtocolUrl; }
    public String getPrivacyContentText() { return privacyContentText; }
    public boolean getPrivacyBookSymbol() { return privacyBookSymbol; }
    public int getPrivacyOtherTextColor() { return privacyBaseColor; }
    public int getPrivacyColor() { return privacyClauseColor; }
    public int getPrivacyOffsetY() { return privacyOffsetY; }
    public int getPrivacyOffsetY_B() { return privacyOffsetY_B; }
    public int getPrivacyMarginLeft() { return privacyMarginLeft; }
    public int getPrivacyMarginRight() { return privacyMarginRight; }
    public int getPrivacyTextSize() { return privacyTextSize; }
    public int getClauseBaseColor() { return clauseBaseColor; }
    public int getClauseColor() { return clauseColor; }
    public boolean isGravityCenter() { return gravityCenter; }
    public int getCheckBoxLocation() { return checkBoxLocation; }
    public int getCheckBoxImageWidth() { return checkBoxImageWidth; }
    public int getCheckBoxImageHeight() { return checkBoxImageHeight; }
    public int getPrivacyNavBgColor() { return privacyNavBgColor; }
    public int getPrivacyNavTextColor() { return privacyNavTextColor; }
    public int getPrivacyNavTextSize() { return privacyNavTextSize; }
    public int getPrivacyNavClauseLayoutResID() { return privacyNavClauseLayoutResID; }
    public String getAuthPageActIn_authPagein() { return actInAuthPage; }
    public String getAuthPageActIn_lastPageOut() { return actInLastPage; }
    public String getAuthPageActOut_authPageOut() { return actOutAuthPage; }
    public String getAuthPageActOut_nextPagein() { return actOutNextPage; }
    public boolean isAutoClosAuthPage() { return autoClosAuthPage; }
    public int getAppLanguageType() { return appLanguageType; }
    public boolean getAuthPageWindowMode() { return windowMode; }
    public int getAuthPageWindowThemeId() { return windowThemeId; }
    public int getAuthPageWindowWith() { return windowWidth; }
    public int getAuthPageWindowHight() { return windowHeight; }
    public int getAuthPageWindowOffsetX() { return windowOffsetX; }
    public int getAuthPageWindowOffsetY() { return windowOffsetY; }
    public int getAuthPageWindowBottom() { return windowBottom; }
    public boolean getBackButton() { return backButton; }
    public CheckedChangeListener getCheckedChangeListener() { return checkedChangeListener; }

    public static class Builder {

        private final UIConfigBuild c = new UIConfigBuild();

        public Builder setAuthContentView(View view) { c.contentView = view; return this; }
        public Builder setStatusBar(int bgColor, boolean textColor) { c.statusBarBgColor = bgColor; c.statusBarTextColor = textColor; return this; }
        public Builder setFitsSystemWindows(boolean fits) { c.fitsSystemWindows = fits; return this; }
        public Builder setNumberColor(int color) { c.numberColor = color; return this; }
        public Builder setNumberSize(int size, boolean bold) { c.numberSize = size; c.numberBold = bold; return this; }
        public Builder setNumberOffsetX(int x) { c.numberOffsetX = x; return this; }
        public Builder setNumFieldOffsetY(int y) { c.numFieldOffsetY = y; return this; }
        public Builder setLoginBtnBg(int drawableRes) { c.loginBtnBg = drawableRes; return this; }
        public Builder setLoginBtnText(String text) { c.loginBtnText = text; return this; }
        public Builder setLoginBtnTextSize(int size) { c.loginBtnTextSize = size; return this; }
        public Builder setLoginBtnTextBold(boolean bold) { c.loginBtnTextBold = bold; return this; }
        public Builder setLoginBtnWidth(int width) { c.loginBtnWidth = width; return this; }
        public Builder setLoginBtnHight(int height) { c.loginBtnHight = height; return this; }
        public Builder setLoginBtnTextColor(int color) { c.loginBtnTextColor = color; return this; }
        public Builder setLogBtnOffsetY(int y) { c.logBtnOffsetY = y; return this; }
        public Builder setLogBtnMarginLeft(int left) { c.logBtnMarginLeft = left; return this; }
        public Builder setLogBtnMarginRight(int right) { c.logBtnMarginRight = right; return this; }
        public Builder setProtocolSelected(boolean selected) { c.protocolSelected = selected; return this; }
        public Builder setUnCheckWay(String way) { c.unCheckWay = way; return this; }
        public Builder setCheckTipText(String text) { c.checkTipText = text; return this; }
        public Builder setProtocol(String name, String url) { c.protocolName = name; c.protocolUrl = url; return this; }
        public Builder setSecondProtocol(String name, String url) { c.secondProtocolName = name; c.secondProtocolUrl = url; return this; }
        public Builder setPrivacyContentText(String text) { c.privacyContentText = text; return this; }
        public Builder setPrivacyBookSymbol(boolean symbol) { c.privacyBookSymbol = symbol; return this; }
        /** 协议栏基色、协议名颜色 */
        public Builder setPrivacyColor(int baseColor, int clauseColor) { c.privacyBaseColor = baseColor; c.privacyClauseColor = clauseColor; return this; }
        public Builder setPrivacyOffsetY(int y) { c.privacyOffsetY = y; return this; }
        public Builder setPrivacyOffsetY_B(int y) { c.privacyOffsetY_B = y; return this; }
        public Builder setPrivacyMarginLeft(int left) { c.privacyMarginLeft = left; return this; }
        public Builder setPrivacyMarginRight(int right) { c.privacyMarginRight = right; return this; }
        public Builder setPrivacyTextSize(int size) { c.privacyTextSize = size; return this; }
        public Builder setClauseBaseColor(int color) { c.clauseBaseColor = color; return this; }
        public Builder setClauseColor(int color) { c.clauseColor = color; return this; }
        public Builder setIsGravityCenter(boolean center) { c.gravityCenter = center; return this; }
        public Builder setCheckBoxLocation(int location) { c.checkBoxLocation = location; return this; }
        public Builder setCheckBoxImageWidth(int width) { c.checkBoxImageWidth = width; return this; }
        public Builder setCheckBoxImageheight(int height) { c.checkBoxImageHeight = height; return this; }
        public Builder setPrivacyNavBgColor(int color) { c.privacyNavBgColor = color; return this; }
        public Builder setPrivacyNavTextColor(int color) { c.privacyNavTextColor = color; return this; }
        public Builder setPrivacyNavTextSize(int size) { c.privacyNavTextSize = size; return this; }
        public Builder setPrivacyNavReturnBackClauseLayoutResID(int layoutRes) { c.privacyNavClauseLayoutResID = layoutRes; return this; }
        public Builder setAuthPageActIn(String authPageIn, String lastPageOut) { c.actInAuthPage = authPageIn; c.actInLastPage = lastPageOut; return this; }
        public Builder setAuthPageActOut(String authPageOut, String nextPageIn) { c.actOutAuthPage = authPageOut; c.actOutNextPage = nextPageIn; return this; }
        public Builder setAutoClosAuthPage(boolean close) { c.autoClosAuthPage = close; return this; }
        public Builder setAppLanguageType(int type) { c.appLanguageType = type; return this; }

        public UIConfigBuild build() {
            return c;
        }
    }
}
