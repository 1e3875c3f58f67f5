/*
 * Shows orders under five tabs; clicking a tab row swaps a new OrderListFragment into fl_content
 * with an action code "0" to "4" that matches the tab's position. The starting tab comes from
 * tabid in the extras or saved state and is applied in initViews after the views are bound.
 * mCurrentSelectedPosition records the tab on screen, so reselecting it loads nothing, and it is
 * what gets saved across recreation. resetState recolors the labels and shows one marker view per
 * tab, and the public updateCount lets callers write per-tab counts into the count labels.
 */
package com.lorvavo.electroniccommerce.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baselibrary.ui.BaseListActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.fragment.OrderListFragment;

public class OrderListActivity extends BaseListActivity {

    /**
     * Clickable rows for the five tabs, placed in tabViews in this order, which fixes each tab's
     * position.
     */
    @BindView(R.id.rl_all)
    RelativeLayout rl_all;
    @BindView(R.id.rl_wait_pay)
    RelativeLayout rl_wait_pay;
    @BindView(R.id.rl_wait_send)
    RelativeLayout rl_wait_send;
    @BindView(R.id.rl_wait_receive)
    RelativeLayout rl_wait_receive;
    @BindView(R.id.rl_wait_comment)
    RelativeLayout rl_wait_comment;
    /**
     * Tab labels; resetState gives the chosen one color_2677e2 and the rest color_333333.
     */
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_wait_pay)
    TextView tv_wait_pay;
    @BindView(R.id.tv_wait_send)
    TextView tv_wait_send;
    @BindView(R.id.tv_wait_receive)
    TextView tv_wait_receive;
    @BindView(R.id.tv_wait_comment)
    TextView tv_wait_comment;
    /**
     * Count labels filled by updateCount, one per tab.
     */
    @BindView(R.id.tv_all_count)
    TextView tv_all_count;
    @BindView(R.id.tv_wait_pay_count)
    TextView tv_wait_pay_count;
    @BindView(R.id.tv_wait_send_count)
    TextView tv_wait_send_count;
    @BindView(R.id.tv_wait_receive_count)
    TextView tv_wait_receive_count;
    @BindView(R.id.tv_wait_comment_count)
    TextView tv_wait_comment_count;
    /**
     * Marker views; resetState makes the chosen tab's one VISIBLE and sets the others GONE.
     */
    @BindView(R.id.view_all)
    View view_all;
    @BindView(R.id.view_wait_pay)
    View view_wait_pay;
    @BindView(R.id.view_wait_send)
    View view_wait_send;
    @BindView(R.id.view_wait_receive)
    View view_wait_receive;
    @BindView(R.id.view_wait_comment)
    View view_wait_comment;

    /**
     * Tab rows in position order: index i pairs with actionsArray[i] and with branch i of
     * resetState. The array of nulls here is replaced in initViews once the views are bound.
     */
    View[] tabViews = new View[5];
    /**
     * Action sent to the fragment for each tab, indexed directly by position, so the valid
     * positions are 0 to 4.
     */
    String[] actionsArray = {"0","1","2","3","4"};

    /**
     * Tab to open first; stays 0, the first tab, when neither the extras nor the saved state hold
     * tabid.
     */
    int tabid;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_order_list;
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
        return "我的订单";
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
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // Without saved state the intent extras are read, so a caller can choose the starting tab
        // by putting tabid in them.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null) {
            Bundle bundle = savedInstanceState;
            if (bundle.containsKey("tabid")) {
                tabid = bundle.getInt("tabid");
            }
        }
    }

    /**
     * The tab shown is kept as tabid, so the screen reopens on it when recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // mCurrentSelectedPosition is saved rather than tabid, because tabid holds only the
        // starting tab, not the one the user switched to.
        outState.putInt("tabid", mCurrentSelectedPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // Built here and not at field initialisation, because the row fields are null until
        // ButterKnife.bind has run.
        tabViews=new View[]{
                rl_all,
                rl_wait_pay,
                rl_wait_send,
                rl_wait_receive,
                rl_wait_comment,
        };
        // mCurrentSelectedPosition is still -1 here, so any valid tabid passes the change check in
        // setSelected and loads its fragment.
        setSelected(tabid);

    }

    @Override
    protected void initEvents() {
        super.initEvents();
        for (int i = 0; i < tabViews.length; i++) {
            // temp gives each listener its own final copy of i, so tapping row i selects position
            // i.
            final int temp=i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!BaseUtils.isFastDoubleClick()) {
                        setSelected(temp);
                    }
                }
            });
        }
    }

    private void setSelected(int position) {
        // Label colors and markers are reset before the change check, so even reselecting the
        // current tab repaints them.
        resetState(position);
        // Reselecting the tab already shown skips both the fragment swap and the selection loop
        // below.
        if (mCurrentSelectedPosition != position) {
            try {

                OrderListFragment fragment = new OrderListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("action", actionsArray[position]);
                // Only positions 2 and 3 pass isNeedTuikuan to the fragment; the other tabs leave
                // the key out.
                if (position == 2 || position == 3) {
                    bundle.putBoolean("isNeedTuikuan", true);
                }
                fragment.setArguments(bundle);
                // commitAllowingStateLoss lets the swap go ahead even after the state has been
                // saved, accepting that it can be lost if the activity is then recreated.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
                // Set only after a successful commit; if an exception is caught, the old position
                // stays and a later tap on the same tab tries again.
                mCurrentSelectedPosition = position;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Marks only the row at position as selected and clears the other four, so exactly one
            // row is in the selected state.
            for (int i = 0; i < tabViews.length; i++) {
                if (i == position) {
                    tabViews[i].setSelected(true);
                } else {
                    tabViews[i].setSelected(false);
                }
            }
        }
    }

    /**
     * -1 means no tab is shown yet; it differs from every valid position, so the first setSelected
     * always loads a fragment.
     */
    int mCurrentSelectedPosition = -1;

    /**
     * Each branch gives the chosen label color_2677e2 and the other four color_333333, and shows
     * only the matching marker view; a position outside 0 to 4 matches no branch and changes
     * nothing.
     */
    protected void resetState(int position) {
        if (position == 0) {
            tv_all.setTextColor(getResources().getColor(R.color.color_2677e2));
            tv_wait_pay.setTextColor(getResources().getColor(R.color.color_333333));
            tv_wait_send.setTextColor(getResources().getColor(R.color.color_333333));
            tv_wait_receive.setTextColor(getResources().getColor(R.color.color_333333));
            tv_wait_comment.setTextColor(getResources().getColor(R.color.color_333333));

            view_all.setVisibility(View.VISIBLE);
            view_wait_pay.setVisibility(View.GONE);
            view_wait_send.setVisibility(View.GONE);
            view_wait_receive.setVisibility(View.GONE);
            view_wait_comment.setVisibility(View.GONE);
        } else if (position == 1) {
            tv_all.setTextColor(getResources().getColor(R.color.color_333333));
            tv_wait_pay.setTextColor(getResources().getColor(R.color.color_2677e2));
            tv_wait_send.setTextColor(getResources().getColor(R.color.color_333333));
            tv_wait_receive.setTextColor(getResources().getColor(R.color.color_333333));
            tv_wait_comment.setTextColor(getResources().getColor(R.color.color_333333));

            view_all.setVisibility(View.GONE);
            view_wait_pay.setVisibility(View.VISIBLE);
            view_wait_send.setVisibility(View.GONE);
            view_wait_receive.setVisibility(View.GONE);
            view_wait_comment.setVisibility(View.GONE);
        } else if (position == 2) {
            tv_all.setTextColor(getResources().getColor(R.color.color_333333));
            tv_wait_pay.setTextColor(getResources().getColor(R.color.color_333333));
            tv_wait_send.setTextColor(getResources().getColor(R.color.color_2677e2));
            tv_wait_receive.setTextColor(getResources().getColor(R.color.color_333333));
            tv_wait_comment.setTextColor(getResources().getColor(R.color.color_333333));

            view_all.setVisibility(View.GONE);
            view_wait_pay.setVisibility(View.GONE);
            view_wait_send.setVisibility(View.VISIBLE);
            view_wait_receive.setVisibility(View.GONE);
            view_wait_comment.setVisibility(View.GONE);
        } else if (position == 3) {
            tv_all.setTextColor(getResources().getColor(R.color.color_333333));
            tv_wait_pay.setTextColor(getResources().getColor(R.color.color_333333));
            tv_wait_send.setTextColor(getResources().getColor(R.color.color_333333));
            tv_wait_receive.setTextColor(getResources().getColor(R.color.color_2677e2));
            tv_wait_comment.setTextColor(getResources().getColor(R.color.color_333333));

            view_all.setVisibility(View.GONE);
            view_wait_pay.setVisibility(View.GONE);
            view_wait_send.setVisibility(View.GONE);
            view_wait_receive.setVisibility(View.VISIBLE);
            view_wait_comment.setVisibility(View.GONE);
        } else if (position == 4) {
            tv_all.setTextColor(getResources().getColor(R.color.color_333333));
            tv_wait_pay.setTextColor(getResources().getColor(R.color.color_333333));
            tv_wait_send.setTextColor(getResources().getColor(R.color.color_333333));
            tv_wait_receive.setTextColor(getResources().getColor(R.color.color_333333));
            tv_wait_comment.setTextColor(getResources().getColor(R.color.color_2677e2));

            view_all.setVisibility(View.GONE);
            view_wait_pay.setVisibility(View.GONE);
            view_wait_send.setVisibility(View.GONE);
            view_wait_receive.setVisibility(View.GONE);
            view_wait_comment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes each count as decimal text, for example a waitPayCount of 3 gives "3". Every count
     * label is set INVISIBLE whatever its value, so the texts are stored but not shown, while the
     * labels keep their place in the layout.
     */
    public void updateCount(int allCount, int waitPayCount, int waitSendCount, int waitReceiveCount, int waitCommentCount) {
        tv_all_count.setText(String.valueOf(allCount));
        tv_all_count.setVisibility(View.INVISIBLE);

        if (waitPayCount>0){
            tv_wait_pay_count.setVisibility(View.INVISIBLE);
        }else {
            tv_wait_pay_count.setVisibility(View.INVISIBLE);
        }
        tv_wait_pay_count.setText(String.valueOf(waitPayCount));

        if (waitSendCount>0){
            tv_wait_send_count.setVisibility(View.INVISIBLE);
        }else {
            tv_wait_send_count.setVisibility(View.INVISIBLE);
        }
        tv_wait_send_count.setText(String.valueOf(waitSendCount));

        if (waitReceiveCount>0){
            tv_wait_receive_count.setVisibility(View.INVISIBLE);
        }else {
            tv_wait_receive_count.setVisibility(View.INVISIBLE);
        }
        tv_wait_receive_count.setText(String.valueOf(waitReceiveCount));

        if (waitCommentCount>0){
            tv_wait_comment_count.setVisibility(View.INVISIBLE);
        }else {
            tv_wait_comment_count.setVisibility(View.INVISIBLE);
        }
        tv_wait_comment_count.setText(String.valueOf(waitCommentCount));
    }
}
