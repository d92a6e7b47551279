/*
 * Hashes strings with SHA-1 and turns the digest bytes into uppercase hexadecimal, using a shared
 * 16-character lookup table.
 */
package app.api;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Utils {

    /*返回输入串UTF-8字节的SHA-1大写十六进制串，失败时返回null*/
    public static String sha1(String input)
    {
        String output = null;
        try{
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            // A null input throws NullPointerException from getBytes, and that exception is not
            // caught here.
            byte[] inputByte = input.getBytes("UTF-8");
            messageDigest.update(inputByte, 0, inputByte.length);
            byte[] outputByte = messageDigest.digest();
            output = toHex(outputByte);
        }catch(NoSuchAlgorithmException | UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return output;
    }

    public static final char[] HEX_CHARS =
            {'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String toHex(byte[] byteHash) {
        // Two characters per byte. A 20-byte SHA-1 digest yields 40 characters, and an empty array
        // yields an empty string.
        char[] chars = new char[2 * byteHash.length];
        for (int i = 0; i < byteHash.length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so the shift sees only
            // 8 bits. 255 gives 'F','F' and 0x0A gives '0','A'.
            int byt = byteHash[i] & 0xFF;
            chars[2 * i] = HEX_CHARS[byt >>> 4];
            chars[2 * i + 1] = HEX_CHARS[byt & 0x0F];
        }
        return new String(chars);
    }
}
