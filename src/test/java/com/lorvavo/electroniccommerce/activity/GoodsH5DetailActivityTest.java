/*
 * Opens the HTML goods-detail screen with a markup snippet in its "html" extra. It then checks,
 * through Robolectric's WebView shadow, that the detail WebView was loaded with exactly that
 * markup through loadDataWithBaseURL.
 */
package com.lorvavo.electroniccommerce.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lorvavo.electroniccommerce.R;
import com.lorvavo.shishida.AppTest;

import org.junit.Test;

public class GoodsH5DetailActivityTest extends AppTest {

    @Test
    public void htmlDetailShowsItsHtml() {
        GoodsH5DetailActivity h5 = open(GoodsH5DetailActivity.class,
                new Intent(app, GoodsH5DetailActivity.class).putExtra("html", "<p>面料说明</p>"));
        WebView web = (WebView) h5.findViewById(R.id.wv_goods_detailed);
        assertEquals("<p>面料说明</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
