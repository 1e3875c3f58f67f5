/*
 * Application for tests that puts SoLoader in test mode and then runs the app's own start-up.
 */
package com.lorvavo.shishida;

import com.facebook.soloader.SoLoader;
import com.lorvavo.shishida.ui.MallApplication;

/**
 * The host's part: Robolectric's ApplicationInfo has no nativeLibraryDir, so SoLoader (called by
 * Fresco.initialize) is put in test mode before MallApplication starts. Named in
 * robolectric.properties.
 */
public class TestMallApplication extends MallApplication {
    @Override
    public void onCreate() {
        // Has to come before super.onCreate, where Fresco initialization reaches SoLoader.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
