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

public class MyProfitActivityTest extends AppTest {

    private static MyCommissionFragment tab(MyBillActivity bill) {
        return (MyCommissionFragment) bill.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    @Test
    public void profitOpensTheBillWhoseTabsShowAllIncomesAndExpenses() {
        login("13800000002", "123456");
        MyProfitActivity profit = open(MyProfitActivity.class, new Intent(app, MyProfitActivity.class));
        waitFor("the profit", () -> "82.80".equals(text(profit, R.id.tvamount)));

        click(profit.findViewById(R.id.ll_my_bill));
        MyBillActivity bill = openNext(MyBillActivity.class);
        waitFor("all movements", () -> tab(bill).mDataAdapter.getItemCount() == 3);
        assertEquals("+6.00", ((CommissionBean) tab(bill).mDataAdapter.getItem(0)).getCommissionvMoney());

        click(bill.findViewById(R.id.rl_expenditure));
        TextView state = (TextView) tab(bill).mView.findViewById(R.id.tv_page_state);
        waitFor("no expenses", () -> state.getVisibility() == View.VISIBLE);
        assertEquals("暂时没有数据", state.getText().toString());

        click(bill.findViewById(R.id.rl_received));
        waitFor("the incomes", () -> tab(bill).mDataAdapter.getItemCount() == 3);
    }
}
