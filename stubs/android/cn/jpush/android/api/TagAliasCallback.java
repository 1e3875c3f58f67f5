// Stand-in for the JPush SDK (cn.jpush.android.api), written for this project. It reaches no
// server and holds only the members the app's code calls.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
