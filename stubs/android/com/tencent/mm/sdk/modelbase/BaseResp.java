// Stand-in for the WeChat SDK (com.tencent.mm.sdk), written for this project. It reaches no
// server and holds only the members the app's code calls.
package com.tencent.mm.sdk.modelbase;

/** A response from WeChat: its command type, and the error code (0 success, -1 error, -2 cancelled). */
public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
