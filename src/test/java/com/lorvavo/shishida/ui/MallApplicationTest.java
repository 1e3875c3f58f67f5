/*
 * Checks that the application's onCreate has set up the image loader, the IM key and the shared
 * application references. It runs without AppTest, on the application Robolectric builds.
 */
package com.lorvavo.shishida.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.wxlib.util.SysUtil;
import com.lorvavo.commonui.customer.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MallApplicationTest {

    @Test
    public void onCreateSetsUpImagesImAndContext() {
        // The cast works because the configured application class extends MallApplication.
        MallApplication app = (MallApplication) RuntimeEnvironment.getApplication();
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals("YOUR_APP_KEY", YWAPI.getAppKey());
        assertEquals(app, SysUtil.getApplication());
        assertEquals(app, BaseApplication.context);
    }
}
