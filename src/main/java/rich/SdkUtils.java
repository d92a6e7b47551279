/*
 * Static helpers shared by the SDK: a preference store named "ssoconfigs" whose keys are stored
 * MD5-hashed through hashKey, AES-CBC encryption wrapped in Base64, JSON result objects built
 * around resultCode and desc, a Volley request queue with HTTP cache-header parsing, package
 * lookups and local IP listing. Every preference helper reads the static appContext, so it must be
 * assigned before any of them is called. Readers and writers both pass keys through hashKey, which
 * is what lets a value saved under a plain key be found again under the same plain key.
 */
package rich;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Base64;

import app.api.AuthParams;
import app.api.Logger;
import app.api.PrefsEditor;
import app.api.RequestQueue;
import app.api.Sha1Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.android.volley.Cache;
import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkUtils {
    /**
     * Application context used by every preference method here; until it is set, those methods
     * throw NullPointerException.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * Returns null when the package manager does not know the calling package, so callers must
     * check for null.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a Volley queue with a disk cache in the "volley" folder under the app cache directory
     * and a HurlStack network.
     */
    public static RequestQueue newRequestQueue(Context context) {
        File cacheDir = new File(context.getCacheDir(), "volley");
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            StringBuilder sb = new StringBuilder();
            sb.append(packageName);
            sb.append("/");
            sb.append(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        HurlStack httpStack = new HurlStack();
        BasicNetwork basicNetwork = new BasicNetwork(httpStack);
        // 5242880 bytes is 5 × 1024 × 1024, a 5 MiB cap on the disk cache.
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheDir, 5242880), basicNetwork);
        // stop any running dispatchers before starting fresh ones
        CacheDispatcher cacheDispatcher = requestQueue.cacheDispatcher;
        // Existing dispatchers are stopped before replacements start, so no old worker threads
        // keep taking from the same queues.
        if (cacheDispatcher != null) {
            cacheDispatcher.quit();
        }
        for (int i = 0; i < requestQueue.dispatchers.length; i++) {
            NetworkDispatcher networkDispatcher = requestQueue.dispatchers[i];
            if (networkDispatcher != null) {
                networkDispatcher.quit();
            }
        }
        requestQueue.cacheDispatcher = new CacheDispatcher(requestQueue.cacheQueue, requestQueue.networkQueue,
                requestQueue.cache, requestQueue.delivery);
        requestQueue.cacheDispatcher.start();
        // One network dispatcher is started per slot in dispatchers, so the queue ends up running
        // dispatchers.length + 1 threads counting the cache dispatcher.
        for (int i = 0; i < requestQueue.dispatchers.length; i++) {
            NetworkDispatcher networkDispatcher = new NetworkDispatcher(requestQueue.networkQueue,
                    requestQueue.network, requestQueue.cache, requestQueue.delivery);
            requestQueue.dispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }
        return requestQueue;
    }

    public static int getDrawableResId(Context context, String name) {
        int identifier = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 for an unknown name; that case is turned into NotFoundException
        // instead of returning an unusable id.
        if (identifier != 0) {
            return identifier;
        }
        throw new Resources.NotFoundException(name);
    }

    public static int getConfigInt(String key, int defValue) {
        // The key is hashed exactly as saveConfigString and saveConfigMap hash it, so callers pass
        // the plain key.
        return appContext.getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE).getInt(hashKey(key), defValue);
    }

    public static long getConfigLong(String key, long defValue) {
        return appContext.getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE).getLong(hashKey(key), defValue);
    }

    public static PrefsEditor getConfigEditor() {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE);
        return new PrefsEditor(sharedPreferences.edit());
    }

    public static String currentTimeString() {
        Date date = new Date(System.currentTimeMillis());
        // A new SimpleDateFormat is made per call because instances are not thread-safe; the
        // result is 17 digits, year down to milliseconds, in the device's default time zone.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(date);
    }

    public static String getAppName(Context context) {
        String label = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = "";
            // If package info is missing, packageName stays "" and getApplicationInfo throws; the
            // catch then returns null.
            PackageInfo packageInfo = getPackageInfo(context);
            if (packageInfo != null) {
                packageName = packageInfo.packageName;
            }
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            label = (String) packageManager.getApplicationLabel(applicationInfo);
            if (label != null) {
                return label;
            }
            // Falls back to the label string resource when getApplicationLabel gave null; any
            // failure, including the String cast, ends in the catch and returns the label found so
            // far.
            PackageInfo packageInfo2 = getPackageInfo(context);
            if (packageInfo2 == null) {
                return null;
            }
            return context.getResources().getString(packageInfo2.applicationInfo.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return label;
        }
    }

    /** Preference keys are stored as the MD5 hex of their UTF-8 bytes. */
    public static String hashKey(String str) {
        // Null and empty keys both map to "", so they share one stored entry.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        byte[] bytes;
        try {
            bytes = str.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
        return md5Hex(bytes);
    }

    public static String getPrefsString(String prefsName, String key, String defValue) {
        // Same key hashing as the "ssoconfigs" helpers, but on any named preference file.
        return appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(hashKey(key), defValue);
    }

    public static String getCharsetFromHeaders(Map headers, String defaultCharset) {
        // The lookup is case-sensitive, so a header stored under another capitalisation falls
        // through to defaultCharset.
        String contentType = (String) headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";");
            // Index 0 is the media type and is skipped; for "text/html; charset=utf-8" the second
            // part trims to "charset=utf-8", splits into two pieces and "utf-8" is returned.
            for (int i = 1; i < params.length; i++) {
                String[] split = params[i].trim().split("=");
                // Only an exact lowercase "charset" with exactly one "=" matches; anything else is
                // ignored.
                if (split.length == 2 && split[0].equals("charset")) {
                    return split[1];
                }
            }
        }
        return defaultCharset;
    }

    public static String md5Hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            // Any failure, including an unavailable MD5 algorithm, yields "" rather than an
            // exception.
            return Sha1Utils.toHex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The key must be 16, 24 or 32 bytes and the iv 16 bytes; otherwise the exception is caught and
     * null is returned. Base64.DEFAULT adds line terminators to the output.
     */
    public static String aesEncryptBase64(byte[] key, String str, byte[] iv) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
            // PKCS5 padding rounds the plaintext up to the next 16-byte block, so a 20-byte UTF-8
            // string gives 32 ciphertext bytes before Base64.
            return Base64.encodeToString(cipher.doFinal(str.getBytes("utf-8")), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject buildSuccessJson() {
        JSONObject json = new JSONObject();
        try {
            // "103000" is the success code that putOperatorType and buildAuthResult test for.
            json.put("resultCode", "103000");
            json.put("desc", "true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject putOperatorType(String resultCode, AuthParams authParams, JSONObject json) {
        // Index 0 holds the unknown-operator label and indexes 1 to 3 the three named operators.
        String[] operatorNames = {"未知", "移动", "联通", "电信"};
        try {
            String operatorType = authParams.getString("operatortype", "0");
            // With no operator type recorded, a success result gets the index-1 name and any other
            // result gets index 0.
            if ("0".equals(operatorType) || TextUtils.isEmpty(operatorType)) {
                json.put("operatorType", "103000".equals(resultCode) ? operatorNames[1] : operatorNames[0]);
            } else {
                // A non-numeric value or one outside 0 to 3 throws; the catch leaves json without
                // an operatorType field.
                json.put("operatorType", operatorNames[Integer.parseInt(operatorType)]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildResultJson(String resultCode, String desc) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", resultCode);
            json.put("desc", desc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildAuthResult(String resultCode, String desc, AuthParams authParams, JSONObject tokenJson) {
        String authType = "0";
        JSONObject result = new JSONObject();
        try {
            // A non-numeric authType throws here before anything is put, so result comes back
            // empty.
            int authTypeCode = Integer.parseInt(authParams.getString("authType", "0"));
            int networktype = authParams.getInt("networktype", 0);
            String authTypeDes;
            // authType stays "0" unless authType is 3; then networktype 3 gives "1" and any other
            // networktype gives "2".
            if (authTypeCode == 3) {
                if (networktype == 3) {
                    authTypeDes = "WIFI下网关鉴权";
                    authType = "1";
                } else {
                    authTypeDes = "网关鉴权";
                    authType = "2";
                }
            } else {
                authTypeDes = "其他";
            }
            result.put("resultCode", resultCode);
            result.put("authType", authType);
            result.put("authTypeDes", authTypeDes);
            if ("103000".equals(resultCode)) {
                // openId is only added when logintype is 1; token fields use optString, so a
                // missing key becomes "" and a null tokenJson is caught, leaving those fields out.
                if (1 == authParams.getInt("logintype", 0)) {
                    result.put("openId", authParams.getString("openId", ""));
                }
                result.put("token", tokenJson.optString("token"));
                result.put("tokenExpiresIn", tokenJson.optString("tokenExpiresIn"));
            } else {
                // Failure results carry desc in place of the token fields.
                result.put("desc", desc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The finished JSON, including any token, is written to Logger.
        Logger.log("AuthnResult", new StringBuilder("返回参数:").append(result.toString()).toString());
        return result;
    }

    /**
     * Turns response headers into a Volley cache entry; a null return means the response must not
     * be cached.
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse networkResponse) {
        long currentTimeMillis = System.currentTimeMillis();
        Map<String, String> map = networkResponse.headers;
        String dateHeader = map.get("Date");
        long serverDate = dateHeader != null ? parseHttpDate(dateHeader) : 0;
        String cacheControl = map.get("Cache-Control");
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        if (cacheControl != null) {
            String[] split = cacheControl.split(",");
            for (String token : split) {
                String directive = token.trim();
                // Directives are trimmed but compared case-sensitively, and either of these two
                // ends parsing with no entry at all.
                if (directive.equals("no-cache") || directive.equals("no-store")) {
                    return null;
                }
                if (directive.startsWith("max-age=")) {
                    try {
                        // 8 is the length of "max-age=", and 23 below is the length of
                        // "stale-while-revalidate="; a value that fails to parse leaves that field
                        // at 0.
                        maxAge = Long.parseLong(directive.substring(8));
                    } catch (Exception ignored) {
                    }
                } else if (directive.startsWith("stale-while-revalidate=")) {
                    try {
                        staleWhileRevalidate = Long.parseLong(directive.substring(23));
                    } catch (Exception ignored) {
                    }
                } else if (directive.equals("must-revalidate") || directive.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
            // Set even when no directive was recognised, in which case maxAge stays 0 and the
            // entry is already soft-expired on arrival.
            hasCacheControl = true;
        }
        String expiresHeader = map.get("Expires");
        long serverExpires = expiresHeader != null ? parseHttpDate(expiresHeader) : 0;
        String lastModifiedHeader = map.get("Last-Modified");
        long lastModified = lastModifiedHeader != null ? parseHttpDate(lastModifiedHeader) : 0;
        String etag = map.get("ETag");
        long softExpire = 0;
        long finalExpire = 0;
        if (hasCacheControl) {
            // Seconds become milliseconds: max-age=60 with stale-while-revalidate=30 gives softTtl
            // now+60000 and ttl now+90000, while must-revalidate keeps ttl at now+60000.
            softExpire = currentTimeMillis + (maxAge * 1000);
            finalExpire = mustRevalidate ? softExpire : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            softExpire = (currentTimeMillis + (serverExpires - serverDate));
            finalExpire = softExpire;
        }
        Cache.Entry cacheEntry = new Cache.Entry();
        cacheEntry.data = networkResponse.data;
        cacheEntry.etag = etag;
        cacheEntry.softTtl = softExpire;
        cacheEntry.ttl = finalExpire;
        cacheEntry.serverDate = serverDate;
        cacheEntry.lastModified = lastModified;
        cacheEntry.responseHeaders = map;
        return cacheEntry;
    }

    public static void saveConfigString(String key, String value) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE);
        String hashKey = hashKey(key);
        // commit writes synchronously, so the value is on disk when this returns.
        sharedPreferences.edit().putString(hashKey, value).commit();
    }

    public static void saveConfigMap(Map map) {
        if (map != null && !map.isEmpty()) {
            SharedPreferences.Editor edit = appContext.getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE).edit();
            // Keys must be Strings; values of any type other than String, Integer, Long or Boolean
            // are skipped without notice.
            for (String str : (Set<String>) map.keySet()) {
                Object obj = map.get(str);
                String hashKey = hashKey(str);
                if (obj instanceof String) {
                    edit.putString(hashKey, (String) obj);
                } else if (obj instanceof Integer) {
                    edit.putInt(hashKey, ((Integer) obj).intValue());
                } else if (obj instanceof Long) {
                    edit.putLong(hashKey, ((Long) obj).longValue());
                } else if (obj instanceof Boolean) {
                    edit.putBoolean(hashKey, ((Boolean) obj).booleanValue());
                }
            }
            // One commit covers every entry, so the whole map is written in a single synchronous
            // save.
            edit.commit();
        }
    }

    public static byte[] randomBytes16() {
        byte[] bytes = new byte[16];
        // 16 bytes matches the AES block size and so fits the iv that aesEncryptBase64 and
        // aesDecryptBase64 require.
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    public static String[] getLocalIpAddresses(boolean onlyMobileData) {
        // Index 0 receives IPv4 addresses and index 1 IPv6, each as a comma-separated list; both
        // stay "" if an exception occurs, since they are filled only after the loop.
        String[] arrIp = {"", ""};
        StringBuilder stringBuilderV6 = new StringBuilder();
        StringBuilder stringBuilderV4 = new StringBuilder();
        try {
            Enumeration<NetworkInterface> enIs = NetworkInterface.getNetworkInterfaces();
            while (enIs.hasMoreElements()) {
                NetworkInterface intf = enIs.nextElement();
                // With onlyMobileData set, interfaces whose name contains "wlan" are skipped.
                if (!onlyMobileData || !intf.getName().toLowerCase().contains("wlan")) {
                    Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                            String hostAddress = inetAddress.getHostAddress();
                            if (!TextUtils.isEmpty(hostAddress)) {
                                if (inetAddress instanceof Inet6Address) {
                                    stringBuilderV6.append(hostAddress);
                                    stringBuilderV6.append(",");
                                } else if (inetAddress instanceof Inet4Address) {
                                    stringBuilderV4.append(hostAddress);
                                    stringBuilderV4.append(",");
                                }
                            }
                        }
                    }
                }
            }
            // Each address was followed by a comma, so the last character is dropped: two IPv4
            // addresses end up as "a,b".
            if (!TextUtils.isEmpty(stringBuilderV6)) {
                stringBuilderV6 = stringBuilderV6.delete(stringBuilderV6.length() - 1, stringBuilderV6.length());
            }
            if (!TextUtils.isEmpty(stringBuilderV4)) {
                stringBuilderV4 = stringBuilderV4.delete(stringBuilderV4.length() - 1, stringBuilderV4.length());
            }
            arrIp[0] = stringBuilderV4.toString();
            arrIp[1] = stringBuilderV6.toString();
            Logger.log("UmcIPUtils", "onlyMobileDataIp " + onlyMobileData + " IPV6 ip：" + stringBuilderV6.toString());
            Logger.log("UmcIPUtils", "onlyMobileDataIp " + onlyMobileData + " IPV4 ip：" + stringBuilderV4.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrIp;
    }

    public static int getAnimResId(Context context, String name) {
        // Same lookup as getDrawableResId but for anim resources; 0 becomes NotFoundException.
        int identifier = context.getResources().getIdentifier(name, "anim", context.getPackageName());
        if (identifier != 0) {
            return identifier;
        }
        throw new Resources.NotFoundException(name);
    }

    public static PrefsEditor editPrefs(String name) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        return new PrefsEditor(sharedPreferences.edit());
    }

    public static String getPackageIdentity(Context context) {
        try {
            // Returns "packageName&versionName", or "" when package info is unavailable.
            PackageInfo pkgInfo = getPackageInfo(context);
            if (pkgInfo == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            String pkgName = "";
            PackageInfo info = getPackageInfo(context);
            if (info != null) {
                pkgName = info.packageName;
            }
            sb.append(pkgName);
            sb.append("&");
            sb.append(pkgInfo.versionName);
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getConfigString(String key, String defValue) {
        // Reads from the same store as saveConfigString with the same key hashing.
        return appContext.getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE).getString(hashKey(key), defValue);
    }

    /**
     * A wrong key, wrong iv, bad padding or bad Base64 is caught, so null means failure.
     */
    public static String aesDecryptBase64(byte[] key, String data, byte[] iv) {
        try {
            // Base64.DEFAULT decoding accepts the line terminators that aesEncryptBase64 adds, so
            // its output can be passed straight back with the same key and iv.
            byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
            return new String(cipher.doFinal(encrypted), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static long parseHttpDate(String str) {
        try {
            // 0 stands for an unparseable date; parseCacheHeaders treats a 0 serverDate as absent
            // when deciding whether to use Expires.
            return DateUtils.parseDate(str).getTime();
        } catch (DateParseException e) {
            return 0L;
        }
    }
}
