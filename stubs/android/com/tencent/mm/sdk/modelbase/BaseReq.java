// Stand-in for the WeChat SDK (com.tencent.mm.sdk), written for this project. It reaches no
// server and holds only the members the app's code calls.
package com.tencent.mm.sdk.modelbase;

/** A request from the app to WeChat. */
public abstract class BaseReq {
}
