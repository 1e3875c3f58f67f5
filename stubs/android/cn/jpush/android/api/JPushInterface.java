// Stand-in for the JPush SDK (cn.jpush.android.api), written for this project. It reaches no
// server and holds only the members the app's code calls, and getAlias, which only tests read.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String alias;

    /** Keeps the alias and answers the callback at once with code 0 (success). */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        callback.gotResult(0, newAlias, null);
    }

    /** The last alias set, or null; for tests. */
    public static String getAlias(Context context) {
        return alias;
    }
}
