/*
 * Encrypts UTF-8 text with an RSA public key given as Base64 X.509 data. It uses PKCS#1 v1.5
 * padding applied chunk by chunk, so input longer than one block can still be encrypted. Any
 * failure is logged through ErrorLogger and reported as a null result.
 */
package crypto;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import logging.ErrorLogger;

public class RsaEncryptor {

    /**
     * Returns the joined ciphertext blocks, each as long as the modulus in bytes, for example
     * three 128-byte blocks for a 1024-bit key. It returns null on any error, including a null
     * text or key.
     */
    public static byte[] encrypt(String text, String key) {
        byte[] bytes = null;

        ByteArrayOutputStream out = null;
        try {
            PublicKey publicKey = generatePublicKey("RSA", key);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            byte[] data = text.getBytes("UTF-8");

            // The input is split into chunks of the key size less PKCS#1 padding's 11 bytes, each
            // with its own doFinal, and the outputs are joined. For example, 250 bytes under a
            // 1024-bit key give chunks of 117, 117 and 16.
            int blockSize = (((RSAPublicKey) publicKey).getModulus().bitLength() + 7) / 8 - 11;

            out = new ByteArrayOutputStream();
            // Empty text runs no iterations and returns an empty array, not null.
            for (int i = 0; i < data.length; i += blockSize) {
                out.write(cipher.doFinal(
                        data, i, data.length - i < blockSize ? data.length - i : blockSize));
            }
            bytes = out.toByteArray();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }finally {
            try {
                if (out != null){
                    out.close();
                }
            } catch (IOException e) {
                ErrorLogger.log(e);
            }
        }

        return bytes;
    }

    public static PublicKey generatePublicKey(String algorithm, String key)
            throws NoSuchAlgorithmException, Exception {
        // DEFAULT decoding accepts line breaks inside the key text, as in PEM-style bodies.
        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        // The algorithm name goes to KeyFactory unchanged, and a malformed key surfaces as an
        // exception to the caller.
        return KeyFactory.getInstance(algorithm).generatePublic(keySpec);
    }

}
