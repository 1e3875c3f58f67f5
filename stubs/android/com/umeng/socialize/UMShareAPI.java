// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project. It reaches no
// server and holds only the members the app's code calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    /** The one share API of the app. */
    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Third-party sign-in: answers at once (on the main thread) with the stand-in's own account of
     * that platform: uid "<platform>-stand-in-user", a name and no avatar.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> data = new HashMap<>();
                data.put("uid", platform.name().toLowerCase() + "-stand-in-user");
                data.put("name", platform.name().toLowerCase() + " user");
                data.put("iconurl", "");
                // This path always completes and never calls onError or onCancel, while the SDK
                // reports how the platform's own sign-in ended.
                listener.onComplete(platform, 2, data);
            }
        });
    }
}
