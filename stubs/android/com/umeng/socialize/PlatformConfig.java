// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project. It reaches no
// server and holds only the members the app's code calls.
package com.umeng.socialize;

/** The stand-in reaches no platform, so it needs none of the ids and secrets given here. */
public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
