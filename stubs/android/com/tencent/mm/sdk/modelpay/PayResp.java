// Stand-in for the WeChat SDK (com.tencent.mm.sdk), written for this project. It reaches no
// server and holds only the members the app's code calls.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** The answer to a pay request; its type is the pay command, 5. */
public class PayResp extends BaseResp {
    @Override
    public int getType() {
        return 5;
    }
}
