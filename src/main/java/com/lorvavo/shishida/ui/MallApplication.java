/*
 * Starts Fresco in every process, then initializes the Alibaba IM SDK only in the main process and
 * never in the TCMS service process.
 */
package com.lorvavo.shishida.ui;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.wxlib.util.SysUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lorvavo.commonui.customer.BaseApplication;

public class MallApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        Fresco.initialize(this);

        initAlibaba();
    }

    private void initAlibaba() {
        SysUtil.setApplication(this);
        if (SysUtil.isTCMSServiceProcess(this)
                || !SysUtil.isMainProcess()) {
            return;
        }
        YWAPI.init(this, "YOUR_APP_KEY");
    }
}
