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

        private final UIConfigBuild config = new UIConfigBuild();

        public void setAuthContentView(View view) { config.contentView = view; }
        public void setStatusBar(int bgColor, boolean textColor) { config.statusBarBgColor = bgColor; config.statusBarTextColor = textColor; }
        public void setFitsSystemWindows(boolean fits) { config.fitsSystemWindows = fits; }
        public void setNumberColor(int color) { config.numberColor = color; }
        public void setNumberSize(int size, boolean bold) { config.numberSize = size; config.numberBold = bold; }
        public void setNumberOffsetX(int x) { config.numberOffsetX = x; }
        public void setNumFieldOffsetY(int y) { config.numFieldOffsetY = y; }
        public void setLoginBtnBg(int drawableRes) { config.loginBtnBg = drawableRes; }
        public void setLoginBtnText(String text) { config.loginBtnText = text; }
        public void setLoginBtnTextSize(int size) { config.loginBtnTextSize = size; }
        public void setLoginBtnTextBold(boolean bold) { config.loginBtnTextBold = bold; }
        public void setLoginBtnWidth(int width) { config.loginBtnWidth = width; }
        public void setLoginBtnHight(int height) { config.loginBtnHight = height; }
        public void setLoginBtnTextColor(int color) { config.loginBtnTextColor = color; }
        public void setLogBtnOffsetY(int y) { config.logBtnOffsetY = y; }
        public void setLogBtnMarginLeft(int left) { config.logBtnMarginLeft = left; }
        public void setLogBtnMarginRight(int right) { config.logBtnMarginRight = right; }
        public void setProtocolSelected(boolean selected) { config.protocolSelected = selected; }
        public void setUnCheckWay(String way) { config.unCheckWay = way; }
        public void setCheckTipText(String text) { config.checkTipText = text; }
        public void setProtocol(String name, String url) { config.protocolName = name; config.protocolUrl = url; }
        public void setSecondProtocol(String name, String url) { config.secondProtocolName = name; config.secondProtocolUrl = url; }
        public void setPrivacyContentText(String text) { config.privacyContentText = text; }
        public void setPrivacyBookSymbol(boolean symbol) { config.privacyBookSymbol = symbol; }
        /** 协议栏基色、协议名颜色 */
        public void setPrivacyColor(int baseColor, int clauseColor) { config.privacyBaseColor = baseColor; config.privacyClauseColor = clauseColor; }
        public void setPrivacyOffsetY(int y) { config.privacyOffsetY = y; }
        public void setPrivacyOffsetY_B(int y) { config.privacyOffsetY_B = y; }
        public void setPrivacyMarginLeft(int left) { config.privacyMarginLeft = left; }
        public void setPrivacyMarginRight(int right) { config.privacyMarginRight = right; }
        public void setPrivacyTextSize(int size) { config.privacyTextSize = size; }
        public void setClauseBaseColor(int color) { config.clauseBaseColor = color; }
        public void setClauseColor(int color) { config.clauseColor = color; }
        public void setIsGravityCenter(boolean center) { config.gravityCenter = center; }
        public void setCheckBoxLocation(int location) { config.checkBoxLocation = location; }
        public void setCheckBoxImageWidth(int width) { config.checkBoxImageWidth = width; }
        public void setCheckBoxImageheight(int height) { config.checkBoxImageHeight = height; }
        public void setPrivacyNavBgColor(int color) { config.privacyNavBgColor = color; }
        public void setPrivacyNavTextColor(int color) { config.privacyNavTextColor = color; }
        public void setPrivacyNavTextSize(int size) { config.privacyNavTextSize = size; }
        public void setPrivacyNavReturnBackClauseLayoutResID(int layoutRes) { config.privacyNavClauseLayoutResID = layoutRes; }
        public void setAuthPageActIn(String authPageIn, String lastPageOut) { config.actInAuthPage = authPageIn; config.actInLastPage = lastPageOut; }
        public void setAuthPageActOut(String authPageOut, String nextPageIn) { config.actOutAuthPage = authPageOut; config.actOutNextPage = nextPageIn; }
        public void setAutoClosAuthPage(boolean close) { config.autoClosAuthPage = close; }
        public void setAppLanguageType(int type) { config.appLanguageType = type; }

        public UIConfigBuild build() {
            return config;
        }
    }
}
