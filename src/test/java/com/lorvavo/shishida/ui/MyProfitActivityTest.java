/*
 * Follows the profit screen into the bill and checks its all, expenditure and received tabs, then
 * its paging, with data from the stub server. The bill shows a MyCommissionFragment in fl_content.
 * tab() looks that fragment up at every call instead of keeping it, so each check reads whichever
 * fragment fills fl_content at that moment, also after a tab click.
 */
package com.lorvavo.shishida.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvavo.shishida.AppTest;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.entity.CommissionBean;
import com.lorvavo.shishida.fragment.MyCommissionFragment;

import org.junit.Test;

import java.math.BigDecimal;

public class MyProfitActivityTest extends AppTest {

    private static MyCommissionFragment tab(MyBillActivity bill) {
        return (MyCommissionFragment) bill.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    @Test
    public void profitOpensTheBillWhoseTabsShowAllIncomesAndExpenses() {
        login("13800000002", "123456");
        MyProfitActivity profit = open(MyProfitActivity.class, new Intent(app, MyProfitActivity.class));
        // 82.80 is the received total for user 10002, the same figure the VIP home shows as
        // received.
        waitFor("the profit", () -> "82.80".equals(text(profit, R.id.tvamount)));

        click(profit.findViewById(R.id.ll_my_bill));
        MyBillActivity bill = openNext(MyBillActivity.class);
        // The first tab lists all three movements of the account, the first being an income of
        // +6.00.
        waitFor("all movements", () -> tab(bill).mDataAdapter.getItemCount() == 3);
        assertEquals("+6.00", ((CommissionBean) tab(bill).mDataAdapter.getItem(0)).getCommissionvMoney());

        click(bill.findViewById(R.id.rl_expenditure));
        // The empty-state view belongs to the fragment's own view; with no expenses it shows
        // 暂时没有数据 ("no data for now").
        TextView state = (TextView) tab(bill).mView.findViewById(R.id.tv_page_state);
        waitFor("no expenses", () -> state.getVisibility() == View.VISIBLE);
        assertEquals("暂时没有数据", state.getText().toString());

        click(bill.findViewById(R.id.rl_received));
        // The received tab holds the same three rows as the all tab, since every movement here is
        // an income.
        waitFor("the incomes", () -> tab(bill).mDataAdapter.getItemCount() == 3);
    }

    @Test
    public void theBillLoadsItsNextPageAtTheBottom() {
        login("13800000002", "123456");
        // The balance is raised so that all 21 orders, each paying from balance for one unit of
        // goods 1020, go through.
        server.store().user("10002").balance = new BigDecimal("1000.00");
        // With the 3 existing movements, 21 orders make 24: a first page of 20 and, after
        // scrolling, 4 more.
        for (int i = 0; i < 21; i++) {
            post("orders/submit", "{\"uid\":\"10002\",\"address_id\":\"303\",\"balance\":\"1\","
                    + "\"goods_info\":[{\"goods_id\":\"1020\",\"number\":\"1\"}]}");
        }
        MyProfitActivity profit = open(MyProfitActivity.class, new Intent(app, MyProfitActivity.class));
        click(profit.findViewById(R.id.ll_my_bill));
        MyBillActivity bill = openNext(MyBillActivity.class);
        waitFor("the first page", () -> tab(bill).mDataAdapter.getItemCount() == 20);
        // A scroll far past the end brings the list to its bottom, which is what loads the next
        // page.
        tab(bill).lrv_data.scrollBy(0, 100000);
        waitFor("the next page", () -> tab(bill).mDataAdapter.getItemCount() == 24);
    }
}
