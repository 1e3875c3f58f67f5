// Stand-in for the WeChat SDK (com.tencent.mm.sdk), written for this project. It reaches no
// server and holds only the members the app's code calls.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
