/*
 * Process-wide static flags for the OpenID SDK; both start false until set.
 */
package openid;

/**
 * OpenID SDK 的状态：是否已初始化、本机是否支持。
 */
public class SdkState {

    public static boolean initialized;
    public static boolean supported;
}
