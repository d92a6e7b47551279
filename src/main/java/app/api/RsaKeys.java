/*
 * Builds two RSA public keys from embedded Base64 X.509 text in its constructor: publicKey and
 * fallbackPublicKey. Each key is decoded to bytes, wrapped in an X509EncodedKeySpec and turned
 * into a key by an RSA KeyFactory. Every failure is printed and never thrown to the caller, so
 * code that reads these fields must allow either one to be null.
 */
package app.api;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public class RsaKeys {
    public static RsaKeys instance;

    public PublicKey publicKey = null;
    public PublicKey fallbackPublicKey = null;

    public RsaKeys() {
        try {
            try {
                String encodedPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDNFGdEpQ1d8cPqekvvEDQyBGnI\n" +
                        "KwvjX9o3OmnnqWMGbIiFYIpc21QeG7aqizuWdXlgS5M9rstDfHQfG/AaPElJ7Yix\n" +
                        "BCau4hdVwFpRmb9NIuqavDeHKP9BKPZ01Ra5/666NGKBqmkRRer3lBCe6EKNUc2U\n" +
                        "/DZg6U/Q3CTPiORt/wIDAQAB";
                byte[] byteEncodedPublicKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(byteEncodedPublicKey);
                publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
            } catch (NullPointerException npex) {
                npex.printStackTrace();
            }

            // fallbackPublicKey is still null at this point in the constructor, so this block runs
            // every time the first key parse completes.
            if (null == fallbackPublicKey) {
                try {
                    String backupPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuyqBGJVxu+5Z2ZwItIhl\n" +
                            "oxI53CVpYUR3OWAQyAQNcMhDDf3nGsxLLHP8kGWqrpLn1uAIgI+EIAl0sM+i1leD\n" +
                            "FD+sYU2rkUVZgpwO7ly+THBFw/YcZNwS094NBdhzxmCCFbCKHVNzDLirlV9T2q4k\n" +
                            "JhjaEmyCOtSU6+mdjcHhbcbF6lKYx8tfQlpPmyM5suFY138qtEoB4b+q/j8q22MI\n" +
                            "aUotg1Av257RuMh97hAwoi5D7HS5LH0piLIN/au/X08rxbXnWNdgQtFtUeCNy3vw\n" +
                            "kO0ykg5qH942X8poQ+a9GgBUeDBpY4GSIv6/qq+zJxiJxpoL0SGKAP3FlcuLr07f\n" +
                            "xwIDAQAB";
                    byte[] byteEncodedBackupPublicKey = Base64.decode(backupPublicKey, Base64.DEFAULT);
                    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                    X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(byteEncodedBackupPublicKey);
                    fallbackPublicKey = keyFactory.generatePublic(x509EncodedKeySpec);
                } catch (NullPointerException npex) {
                    // The NullPointerException is rethrown as a checked Exception, which the outer
                    // catch only prints.
                    throw (new Exception("公钥输入流为空"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
