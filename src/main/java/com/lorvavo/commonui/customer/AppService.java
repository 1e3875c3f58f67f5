/*
 * A bound service whose binder returns the service object itself, so a client in the same process
 * can call it directly.
 */
package com.lorvavo.commonui.customer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The application's bound service; BaseApplication.bindAppService keeps it in appService.
 */
public class AppService extends Service {
    /**
     * One binder per service, returned to every client.
     */
    private final AppBinder binder = new AppBinder();

    public class AppBinder extends Binder {
        public AppService getService() {
            return AppService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
