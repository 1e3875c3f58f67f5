/*
 * Tests the commission list hosted in MyCommissionActivity's fragment. It covers the second test
 * user's totals and four rows, the detail screen reached from a row, and a recycled row cleared of
 * its amount. A second test covers paging once twenty more commissions exist.
 */
package com.lorvavo.shishida.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.shishida.AppTest;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.entity.CommissionBean;
import com.lorvavo.shishida.fragment.MyCommissionFragment;

import org.junit.Test;

public class MyCommissionActivityTest extends AppTest {

    @Test
    public void commissionsWithTheirTotalsOpenTheirDetail() {
        login("13800000002", "123456");
        MyCommissionActivity commissions = open(MyCommissionActivity.class, new Intent(app, MyCommissionActivity.class));
        MyCommissionFragment list = (MyCommissionFragment) commissions.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // The second user starts with four commissions.
        waitFor("the commissions", () -> list.mDataAdapter.getItemCount() == 4);
        // Totals are shown with two decimals.
        assertEquals("39.70", text(commissions, R.id.tv_my_sale_yongjin));
        assertEquals("50.00", text(commissions, R.id.tv_tuixin_jiangli));
        assertEquals("6.00", text(commissions, R.id.tv_comp_day_fenhong));

        clickText(list.lrv_data, "直属小明的订单20240610000012");
        CommissionDetailActivity detail = openNext(CommissionDetailActivity.class);
        // The bean passed in the data extra supplies the time the date line is built from.
        CommissionBean bean = (CommissionBean) detail.getIntent().getSerializableExtra("data");
        assertEquals("销售\n佣金", text(detail, R.id.tv_type));
        assertEquals("12.90", text(detail, R.id.tv_count));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_state).getVisibility());
        assertEquals("客户订单号 : 20240610000012", text(detail, R.id.tv_sn));
        String t = bean.getCommissionTime();
        // A time shaped YYYY-MM-DD hh:mm:ss becomes YYYY年MM月DD日 hh:mm:ss. Characters 0-3, 5-6 and
        // 8-9 are each followed by their unit mark, and everything from index 10 is kept, leading
        // space included.
        assertEquals(t.substring(0, 4) + "年" + t.substring(5, 7) + "月" + t.substring(8, 10) + "日" + t.substring(10),
                text(detail, R.id.tv_date));

        // A row that showed an amount shows none for a commission without one.
        RecyclerView.ViewHolder row = list.mDataAdapter.onCreateViewHolder(list.lrv_data, 0);
        list.mDataAdapter.onBindViewHolder(row, 0);
        ((CommissionBean) list.mDataAdapter.getItem(1)).setCommissionvMoney("");
        list.mDataAdapter.onBindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void commissionsLoadTheirNextPageAtTheBottom() {
        login("13800000001", "123456");
        for (int i = 0; i < 20; i++) {
            // Each of the first user's twenty paid orders gives the second user one more
            // commission.
            long order = JSON.parseObject(post("orders/submit", "{\"uid\":\"10001\",\"address_id\":\"301\","
                    + "\"balance\":\"0\",\"goods_info\":[{\"goods_id\":\"1003\",\"number\":\"1\"}]}"))
                    .getJSONObject("data").getLongValue("orderId");
            server.store().payOrder(order);
        }
        UserUtils.removeToken(app);
        login("13800000002", "123456");
        MyCommissionActivity commissions = open(MyCommissionActivity.class, new Intent(app, MyCommissionActivity.class));
        MyCommissionFragment list = (MyCommissionFragment) commissions.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        waitFor("the first page", () -> list.mDataAdapter.getItemCount() == 20);
        list.lrv_data.scrollBy(0, 100000);
        // Four existing plus twenty new makes 24: a first page of 20 and a next page of 4.
        waitFor("the next page", () -> list.mDataAdapter.getItemCount() == 24);
    }
}
