/*
 * Walks two levels of shops: from the logged-in user's own shops into one shop's shops, and checks
 * that a shop at that second level opens nothing further. User 10004 is made a level 1 VIP in the
 * store before login, and the one-shop counts below rely on that. The second screen is also
 * recreated, as on rotation, to check that it reloads its list and keeps its title.
 */
package com.lorvavo.shishida.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvavo.shishida.AppTest;
import com.lorvavo.shishida.R;
import com.lorvavo.stubserver.Store;

import org.junit.Test;

public class ShopListActivityTest extends AppTest {

    @Test
    public void myShopsOpenTheShopsTheyInvited() {
        Store.User fang = server.store().user("10004");
        fang.vip = true;
        fang.levelId = "1";
        login("13800000002", "123456");
        ShopListActivity shops = open(ShopListActivity.class, new Intent(app, ShopListActivity.class));
        waitFor("my shops", () -> shops.mDataAdapter.getItemCount() == 1);
        // 直属 marks direct shops; the screen opened from a shop says 隶属 (indirect) instead.
        assertEquals("直属店铺：1人", text(shops, R.id.tv_desc));
        clickText(shops.lrv_data, "阿强");
        ShopListActivity theirs = openNext(ShopListActivity.class);
        assertEquals("隶属店铺：1人", text(theirs, R.id.tv_desc));
        waitFor("their shops", () -> theirs.mDataAdapter.getItemCount() == 1);
        // The rebuilt instance must load its list again and still be the indirect list, so
        // whatever marks that level has to survive recreation.
        ShopListActivity rotated = recreate(theirs);
        waitFor("their shops again", () -> rotated.mDataAdapter.getItemCount() == 1);
        assertEquals("隶属店铺：1人", text(rotated, R.id.tv_desc));
        clickText(theirs.lrv_data, "小芳");
        // A shop on the indirect list starts no screen when clicked.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
