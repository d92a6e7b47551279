/*
 * Copies byte arrays; a null argument throws NullPointerException when data.length is read.
 */
package util;

import java.util.Arrays;

public final class ByteArrayUtils {

    /**
     * 复制字节数组，返回的新数组与原数组互不影响
     */
    public static byte[] copy(byte[] data) {
        return Arrays.copyOf(data, data.length);
    }
}
