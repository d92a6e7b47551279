/*
 * Builds the user agreement and privacy policy addresses once, at class load, from the
 * aidraw.api.url system property or a default host.
 */
package config;

/**
 * 用户协议和隐私政策的地址（服务端地址取自 aidraw.api.url）
 */
public class AgreementUrls {

    private static final String HOST = System.getProperty("aidraw.api.url", "https://api.service.example");

    public static final String USER_AGREEMENT_URL = HOST + "/agreement/user.html";
    public static final String PRIVACY_POLICY_URL = HOST + "/agreement/privacy.html";
}
