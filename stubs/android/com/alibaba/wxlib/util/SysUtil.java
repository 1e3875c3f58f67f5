// Stand-in for the Alibaba IM SDK's util library (com.alibaba.wxlib), written for this project. It
// reaches no server and holds only the members the app's code calls.
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    /** The Application given to setApplication, or null. */
    public static Application getApplication() {
        return application;
    }

    /** The stand-in starts no IM service process. */
    public static boolean isTCMSServiceProcess(Context context) {
        return false;
    }

    /** The stand-in runs in the app's one process. */
    public static boolean isMainProcess() {
        return true;
    }
}
