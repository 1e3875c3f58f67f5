package com.lorvavo.electroniccommerce.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorvavo.electroniccommerce.bean.Goods;
import com.lorvavo.shishida.AppTest;

import org.junit.Test;

import java.util.List;

public class GoodsListActivityTest extends AppTest {

    private static float price(Goods goods) {
        return Float.parseFloat(goods.getShopPrice());
    }

    @SuppressWarnings("unchecked")
    private static List<Goods> rows(GoodsListActivity list) {
        return list.mDataAdapter.getmDataList();
    }

    @Test
    public void categoryGoodsSortedByPopularitySalesAndPriceUpOrDown() {
        GoodsListActivity list = open(GoodsListActivity.class,
                new Intent(app, GoodsListActivity.class).putExtra("category_id", "1"));
        waitFor("the goods", () -> list.mDataAdapter.getItemCount() == 5);

        click(list.btn_salse_volume);
        waitFor("by sales", () -> list.tv_salse_volume.isChecked() && rows(list).get(0).getGoodsId() == 1003);
        click(list.btn_price);
        waitFor("price up", () -> "19.90".equals(rows(list).get(0).getShopPrice()));
        assertTrue(price(rows(list).get(0)) <= price(rows(list).get(4)));
        click(list.btn_price);
        waitFor("price down", () -> price(rows(list).get(0)) > price(rows(list).get(4)));
        click(list.btn_popularity);
        waitFor("by popularity", () -> list.tv_popularity.isChecked());
    }

    @Test
    public void keywordGoodsLoadMore() {
        GoodsListActivity list = open(GoodsListActivity.class, new Intent(app, GoodsListActivity.class).putExtra("key", ""));
        waitFor("the first page", () -> list.mDataAdapter.getItemCount() == 20);
        list.lrv_data.scrollBy(0, 100000);
        waitFor("the next page", () -> list.mDataAdapter.getItemCount() == 26);

        GoodsListActivity tshirts = open(GoodsListActivity.class, new Intent(app, GoodsListActivity.class).putExtra("key", "T恤"));
        waitFor("the T-shirts", () -> tshirts.mDataAdapter.getItemCount() > 0);
        assertTrue(rows(tshirts).stream().allMatch(g -> g.getGoodsName().contains("T恤")));
    }
}
