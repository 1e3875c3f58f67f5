// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim), written for this project. It reaches no
// server and holds only the members the app's code calls, and getAppKey, which only tests read.
package com.alibaba.mobileim;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {
    private static String appKey;
    private static final Map<String, YWIMKit> kits = new HashMap<>();

    /** Keeps the app key; a non-null key means init was done. */
    public static void init(Application application, String key) {
        // The application argument is ignored here, while the real SDK uses it to set itself up.
        appKey = key;
    }

    /** The key given to init, or null before init. */
    public static String getAppKey() {
        return appKey;
    }

    /** One kit for each user and app key, as the SDK gives the same kit again. */
    public static synchronized YWIMKit getIMKitInstance(String userId, String key) {
        String id = key + "/" + userId;
        YWIMKit kit = kits.get(id);
        if (kit == null) {
            kit = new YWIMKit(userId, key);
            kits.put(id, kit);
        }
        return kit;
    }
}
