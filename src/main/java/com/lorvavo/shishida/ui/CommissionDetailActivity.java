/*
 * Shows the details of one commission record passed in as a serializable extra under the key
 * "data". initConfigs takes the record from the saved state, or from the launching intent's extras
 * when there is no saved state. onSaveInstanceState writes the record back under the same key so
 * it survives recreation. initViews binds the views and calls buildUI, which fills in the type
 * icon and label, date, amount, arrival state, description and order number. The top bar methods
 * only configure the base activity's title bar, whose left button closes the screen.
 */
package com.lorvavo.shishida.ui;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.componentlibrary.date.DateUtil;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.entity.CommissionBean;

public class CommissionDetailActivity extends BaseActivity {

    /**
     * Record being shown; it stays null when neither the saved state nor the intent extras contain
     * "data", and buildUI then leaves the layout untouched.
     */
    CommissionBean commissionBean;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_type)
    ImageView iv_type;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.tv_sn)
    TextView tvSn;
    @Override
    protected int getContentViewResId() {
        return R.layout.activity_commission_detail;
    }

    @Override
    public int getSystemStatusColor() {
        return R.color.white;
    }

    @Override
    public boolean isSysytemStatusLight() {
        return true;
    }

    @Override
    public int getTopBarBgColorID() {
        return R.color.white;
    }

    @Override
    public String getLeftString() {
        return "   ";
    }

    @Override
    public int getLeftResID() {
        return R.mipmap.icon_back_whitebg;
    }

    @Override
    public int getTitleColorID() {
        return R.color.color_333333;
    }

    @Override
    public String getTitleString() {
        return "佣金详情";
    }

    @Override
    public String getRightString() {
        return "";
    }

    @Override
    public int getRightTitleColorID() {
        return super.getRightTitleColorID();
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    public boolean isHasRightButton() {
        return false;
    }

    @Override
    public View.OnClickListener getLeftClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        };
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // A fresh launch has no saved state, so the intent extras are read instead; both sources
        // use the same "data" key.
        if (savedInstanceState == null)
            savedInstanceState = this.getIntent().getExtras();
        if (null != savedInstanceState) {
            if(savedInstanceState.containsKey("data")){
                commissionBean=(CommissionBean)savedInstanceState.getSerializable("data");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the key initConfigs reads, so the record is restored from the saved state
        // after the activity is recreated.
        if(commissionBean!=null){
            outState.putSerializable("data",commissionBean);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Views must be bound before buildUI runs, since buildUI writes into the bound fields.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        buildUI(commissionBean);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    private void buildUI(CommissionBean bean) {
        if(bean!=null){
            String icon_name = "icon_commission_type_"+bean.getCommissionTypeID();
            // getIdentifier returns 0 when no mipmap of that name exists. For example, type ID 3
            // looks up icon_commission_type_3, and an unknown ID keeps the layout's default image.
            int icon_id = mContext.getResources().getIdentifier(icon_name , "mipmap" , mContext.getPackageName());
            if(icon_id > 0) {
                iv_type.setImageResource(icon_id);
            }
            // A four-character type is split over two lines, so "ABCD" becomes "AB" and "CD". Any
            // other length, including empty, is shown as it is.
            if(!TextUtils.isEmpty(bean.getCommissionType())&&bean.getCommissionType().length()==4){
                String value=bean.getCommissionType();
                String s=value.substring(0,2);
                String s1=value.substring(2,4);
                tvType.setText(s+"\n"+s1);
            }else{
                tvType.setText(bean.getCommissionType());
            }
            // The time string is parsed with the yyyy-MM-dd HH:mm:ss pattern and reformatted into
            // the display pattern with year, month and day markers.
            tvDate.setText(DateUtil.format(DateUtil.parse(bean.getCommissionTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日 HH:mm:ss"));

            tvCount.setText(bean.getCommissionvMoney());

            // The pending-state label is shown only while the commission has not arrived.
            if(bean.isIsArrival()){
                tvState.setVisibility(View.GONE);
            }else{
                tvState.setVisibility(View.VISIBLE);
            }

            tvDesc.setText(bean.getCommissionDesc());

            // The order number row is hidden when the record has no order number, and otherwise
            // shows it after a fixed label.
            if(TextUtils.isEmpty(bean.getOrderSN())){
                tvSn.setVisibility(View.GONE);
            }else{
                tvSn.setVisibility(View.VISIBLE);
                tvSn.setText("客户订单号 : "+bean.getOrderSN());
            }
        }
    }
}
