/*
 * Checks SdkUtils helpers and RsaEncryptor: an AES round trip with a random 16-byte key and IV,
 * config values kept in the "ssoconfigs" preferences under hashed keys, and RSA encryption that
 * splits long text into PKCS#1 blocks.
 */
package rich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import crypto.RsaEncryptor;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {

    @Test
    public void aesRoundTripNeedsTheSameKeyAndIv() {
        byte[] key = SdkUtils.randomBytes16();
        byte[] iv = SdkUtils.randomBytes16();
        String secret = SdkUtils.aesEncryptBase64(key, "本机号码 13800138000", iv);

        assertNotEquals("本机号码 13800138000", secret);
        assertEquals("本机号码 13800138000", SdkUtils.aesDecryptBase64(key, secret, iv));
        // Decrypting with a fresh IV must give something other than the plaintext; the assertion
        // assumes the call returns rather than throws.
        assertNotEquals("本机号码 13800138000", SdkUtils.aesDecryptBase64(key, secret, SdkUtils.randomBytes16()));
    }

    @Test
    public void configPrefsAreStoredUnderHashedKeys() {
        SdkUtils.appContext = RuntimeEnvironment.getApplication();
        SdkUtils.saveConfigString("sdk_config_version", "v1");
        Map<String, Object> map = new HashMap<>();
        map.put("count", 3);
        map.put("expires", 99L);
        map.put("ratio", 1.5f);
        // The map mixes int, long and float values; the int and long read back, while the test
        // expects no entry for the float, even under its hashed key.
        SdkUtils.saveConfigMap(map);

        assertEquals("v1", SdkUtils.getConfigString("sdk_config_version", ""));
        assertEquals(3, SdkUtils.getConfigInt("count", 0));
        assertEquals(99L, SdkUtils.getConfigLong("expires", 0));
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE);
        // Raw names never appear in the preferences file, only their hashKey forms.
        assertFalse(prefs.contains("sdk_config_version"));
        assertTrue(prefs.contains(SdkUtils.hashKey("sdk_config_version")));
        assertFalse(prefs.contains(SdkUtils.hashKey("ratio")));
    }

    /** Off: the JDK's own RSA cipher, which reports block size 0. */
    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public void rsaEncryptsTextLongerThanOneBlockInPkcs1Chunks() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key gives 128-byte RSA blocks, and PKCS#1 v1.5 padding leaves at most 117
        // bytes of data per block, so the 150 ASCII bytes need two blocks and 256 bytes of output.
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        char[] chars = new char[150];
        Arrays.fill(chars, 'a');
        String text = new String(chars);

        byte[] secret = RsaEncryptor.encrypt(text, Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));

        assertEquals(256, secret.length);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        // Each 128-byte block is decrypted on its own and the pieces are joined; this works
        // because every character is one byte in UTF-8, so no character is split across blocks.
        String plain = new String(cipher.doFinal(secret, 0, 128), "UTF-8") + new String(cipher.doFinal(secret, 128, 128), "UTF-8");
        assertEquals(text, plain);
    }
}
