// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim), written for this project. It reaches no
// server and holds only the members the app's code calls, and getLoginUserId, which only tests read.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {
    /** Answers onSuccess at once, on the calling thread, and records the user. */
    void login(YWLoginParam param, IWxCallback callback);

    /** The user of the last login, or null; for tests. */
    String getLoginUserId();
}
