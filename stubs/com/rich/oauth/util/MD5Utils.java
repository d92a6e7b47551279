// Stand-in for the carrier one-click login SDK: the request sign (plain Java; the stub server checks it the same way).
package com.rich.oauth.util;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class MD5Utils {

    /** 大写 MD5：k1=v1&k2=v2&...&key=secret（键按字典序） */
    public static String getDigest(TreeMap<String, String> params, String secret, String charset) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(secret);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(charset));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
