/*
 * Drives a withdrawal form: the user enters an Alipay account, phone, real name, SMS code and
 * amount, sees the fee and the amount received, and submits a cash request. On start, initViews
 * requests the withdrawal rules, and PageResponseHandler stores the rule for each account type.
 * The amount watcher then uses the chosen rule's rate and cap to fill the fee and received fields.
 * Edits to the form fields call resetBtnState, which enables the submit button only when every
 * required field, derived ones included, is non-empty. All requests share requestHandle, and every
 * response comes back to one PageResponseHandler, which dispatches on the response class.
 */
package com.lorvavo.electroniccommerce.activity;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.commonui.entity.SendsmsverifycodeRes;
import com.lorvavo.commonui.model.UserModel;
import com.lorvavo.commonui.utils.BottomMenu;
import com.lorvavo.electroniccommerce.bean.WithDrawalsRes;
import com.lorvavo.electroniccommerce.bean.WithDrawalsRuleRes;
import com.lorvavo.electroniccommerce.event.WithDrawalsEvent;
import com.lorvavo.electroniccommerce.modle.CashModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.shishida.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_withdrawals_type)
    LinearLayout llWithdrawalsType;//提现方式选择
    @BindView(R.id.tv_type)
    TextView tvType;//提现方式选择

    @BindView(R.id.ll_bank_name)
    LinearLayout llBankName;//银行选择
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;//银行选择


    @BindView(R.id.tv_get_code)
    TextView tvGetCode;//获取验证码

    @BindView(R.id.et_bank_number)
    EditText etBankNumber;//银行卡号
    @BindView(R.id.et_apay_number)
    EditText etApayNumber;//支付宝账号
    @BindView(R.id.et_real_name)
    EditText etRealName;//真实姓名
    @BindView(R.id.et_code)
    EditText etCode;//验证码
    @BindView(R.id.et_withdrawals_amount)
    EditText etWithdrawalsAmount;//提现金额
    @BindView(R.id.tv_withdrawals_shouxu)
    TextView tvWithdrawalsShouxu;
    @BindView(R.id.tv_withdrawals_daozhang)
    TextView tvWithdrawalsDaozhang;
    @BindView(R.id.btn_withdrawals)
    TextView btn_withdrawals;
    @BindView(R.id.ll_bank_number)
    LinearLayout llBankNumber;
    @BindView(R.id.ll_apay_number)
    LinearLayout llApayNumber;
    @BindView(R.id.ll_apay)
    LinearLayout llApay;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.ll_apay_code)
    LinearLayout llApayCode;

    @BindView(R.id.et_apay_mobile)
    EditText et_apay_mobile;
    @BindView(R.id.ll_apay_mobile)
    LinearLayout ll_apay_mobile;

    /**
     * Rule for account type 1 from the rule response; null until that response arrives, and while
     * it is null the fee fields stay empty and check refuses submission.
     */
    WithDrawalsRuleRes.DataBean apayRule;
    /**
     * Rule for account type 2; set only when the rule list has such an entry.
     */
    WithDrawalsRuleRes.DataBean bankRule;


    /**
     * Whole rule response; the amount watcher computes nothing while this is null or its list is
     * empty.
     */
    WithDrawalsRuleRes withDrawalsRuleRes;
    /**
     * Splits the bank card number into groups of four separated by spaces, e.g. "12345" becomes
     * "1234 5" and "12345678" becomes "1234 5678", with no trailing space.
     */
    TextWatcher bankTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                StringBuilder stringBuilder = new StringBuilder();
                // Earlier spaces are stripped so each pass regroups from the raw digits.
                String tempString = s.toString().replace(" ", "");
                for (int i = 0; i < tempString.length(); i += 4) {
                    // True when four or fewer characters remain, so the tail is appended without a
                    // trailing space.
                    if (i + 4 > tempString.length() - 1) {
                        stringBuilder.append(tempString.substring(i, tempString.length()));
                    } else {
                        stringBuilder.append(tempString.substring(i, i + 4)).append(" ");
                    }
                }
                // The watcher is detached while the text is rewritten, otherwise setText would
                // call afterTextChanged again and recurse.
                etBankNumber.removeTextChangedListener(bankTextWatcher);
                etBankNumber.setText(stringBuilder.toString());
                // The cursor goes to the end, so an edit in the middle of the number moves it to
                // the end.
                etBankNumber.setSelection(stringBuilder.toString().length());
                etBankNumber.addTextChangedListener(bankTextWatcher);
            }
            // Runs even for empty text, so clearing the card number also updates the button.
            resetBtnState();
        }
    };

    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.ll_real_name)
    LinearLayout llRealName;
    @BindView(R.id.ll_withdrawals_amount)
    LinearLayout llWithdrawalsAmount;
    @BindView(R.id.ll_withdrawals_shouxu)
    LinearLayout llWithdrawalsShouxu;
    @BindView(R.id.ll_withdrawals_daozhang)
    LinearLayout llWithdrawalsDaozhang;
    @BindView(R.id.ll_apay_number_mobile)
    LinearLayout ll_apay_number_mobile;


    /**
     * Labels for the withdrawal methods; tvType's text is compared against these to pick the rows,
     * the rule and the request fields.
     */
    String[] types = new String[]{"支付宝"};
    /**
     * Posts the one-second ticks of the SMS code countdown on the thread that created the
     * activity.
     */
    Handler handler = new Handler();

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_withdrawals;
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
        return "收银台";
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
                onBackPressed();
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
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // Starts on the first method, with the same row visibility that initUI sets for index 0.
        this.tvType.setText(types[0]);
        llBank.setVisibility(View.GONE);
        llApay.setVisibility(View.VISIBLE);
        ll_apay_mobile.setVisibility(View.VISIBLE);
        llApayCode.setVisibility(View.VISIBLE);
        // The fee fields can only be filled after this rule request succeeds.
        getRule();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        llWithdrawalsType.setOnClickListener(this);//提现方式
        llBankName.setOnClickListener(this);//银行选择
        tvGetCode.setOnClickListener(this);//获取验证码

        // Each watched field re-evaluates the submit button; the button's click listener is never
        // set here, only by resetBtnState.
        etRealName.addTextChangedListener(new MyTextWater());
        etCode.addTextChangedListener(new MyTextWater());
        etBankNumber.addTextChangedListener(new MyTextWater());
        etApayNumber.addTextChangedListener(new MyTextWater());
        et_apay_mobile.addTextChangedListener(new MyTextWater());
        // Added after the generic watcher, so on a card number edit the generic one runs first, on
        // the unformatted text.
        etBankNumber.addTextChangedListener(bankTextWatcher);
        etWithdrawalsAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Computes the fee as amount × counterRate / 100, capped at singleLimit, and shows
            // amount minus fee as the amount received. Example: amount 200 with rate 0.6 gives fee
            // 1.2 and received 198.8; if singleLimit were 1, the fee becomes 1 and received 199.
            @Override
            public void afterTextChanged(Editable s) {
                // Without rules nothing is computed, so the fee fields stay empty and the button
                // stays disabled.
                if (withDrawalsRuleRes == null || withDrawalsRuleRes.getData() == null || withDrawalsRuleRes.getData().size() == 0) {
                    return;
                }
                // Clearing the amount also clears both derived fields.
                if (TextUtils.isEmpty(s.toString())) {
                    tvWithdrawalsShouxu.setText("");
                    tvWithdrawalsDaozhang.setText("");
                    resetBtnState();
                    return;
                } else {
                    if (tvType.getText().toString().equals(types[0])) {
                        if (apayRule == null) {
                            return;
                        }
                        // "#.##" keeps at most two decimals and drops trailing zeros, so 198.80
                        // shows as "198.8".
                        DecimalFormat df = new DecimalFormat("#.##");
                        double rate = Float.parseFloat(apayRule.getCounterRate());
                        double daozhang_shouxu = Double.parseDouble(s.toString()) * rate / 100;
                        // For text like "012" the fee is computed from the text after the leading
                        // zero, here 12; "0.5" keeps its zero because the second character is a
                        // dot.
                        if (s.toString().startsWith("0") && s.length() > 1 && s.charAt(1) != '.') {
                            daozhang_shouxu = Double.parseDouble(s.toString().substring(1)) * rate / 100;
                        }
                        if (daozhang_shouxu > Double.parseDouble(apayRule.getSingleLimit())) {
                            daozhang_shouxu = Double.parseDouble(apayRule.getSingleLimit());
                        }

                        tvWithdrawalsShouxu.setText(df.format(daozhang_shouxu));
                        tvWithdrawalsDaozhang.setText(df.format(Double.parseDouble(s.toString()) - daozhang_shouxu));
                    } else if (tvType.getText().toString().equals(types[1])) {
                        if (bankRule == null) {
                            return;
                        }
                        DecimalFormat df = new DecimalFormat("#.##");
                        double rate = Float.parseFloat(bankRule.getCounterRate());
                        double daozhang_shouxu = Double.parseDouble(s.toString()) * rate / 100;
                        if (s.toString().startsWith("0") && s.length() > 1 && s.charAt(1) != '.') {
                            daozhang_shouxu = Double.parseDouble(s.toString().substring(1)) * rate / 100;
                        }
                        if (daozhang_shouxu > Double.parseDouble(bankRule.getSingleLimit())) {
                            daozhang_shouxu = Double.parseDouble(bankRule.getSingleLimit());
                        }
                        tvWithdrawalsShouxu.setText(df.format(daozhang_shouxu));
                        tvWithdrawalsDaozhang.setText(df.format(Double.parseDouble(s.toString()) - daozhang_shouxu));
                    }
                    // Reached only for non-empty amounts; the early returns above skip this button
                    // refresh.
                    resetBtnState();
                }

            }
        });
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);
    }

    /**
     * The bank row has no action, and the get-code label and submit button receive clicks only
     * while their listeners are attached.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_withdrawals_type://选择提现方式
                showPickerMenu();
                break;
            case R.id.ll_bank_name://选择银行
                break;
            case R.id.tv_get_code://获取验证码
                sendMsgVertifycode();
                break;
            case R.id.btn_withdrawals://提现
                if (check()) {
                    submit();
                }

                break;
        }
    }

    /**
     * Returns true only when the apay rule is loaded, has a minimum, and the amount is at least
     * that minimum; e.g. minimum "10" with amount "9.5" shows a toast and returns false. With no
     * rule loaded it returns false without a toast.
     */
    private boolean check() {
        if (apayRule != null) {
            if (!TextUtils.isEmpty(apayRule.getMinCash())) {
                float min_cash = Float.parseFloat(apayRule.getMinCash());
                float actual_money = Float.parseFloat(etWithdrawalsAmount.getText().toString());
                if (actual_money < min_cash) {
                    showToast("提现金额最少为" + min_cash + "元");
                } else {
                    return true;
                }
            } else {
                // A rule without a minimum still refuses the submission after this toast.
                showToast("提现金额最少为1元");

            }
        }
        return false;
    }

    //type选择切换页面刷新显示
    private void initUI(int result) {
        // Switches the visible rows for the method index (0 shows the Alipay rows, 1 the bank
        // rows) and then clears every input and derived field.
        tvType.setText(types[result]);
        if (result == 0) {//0支付宝 1银行
            llBank.setVisibility(View.GONE);
            llApay.setVisibility(View.VISIBLE);
            ll_apay_mobile.setVisibility(View.VISIBLE);
            llApayCode.setVisibility(View.VISIBLE);
        } else if (result == 1) {
            llBank.setVisibility(View.VISIBLE);
            llApay.setVisibility(View.GONE);
            ll_apay_mobile.setVisibility(View.GONE);
            llApayCode.setVisibility(View.GONE);
        }
        tvWithdrawalsDaozhang.setText("");
        tvWithdrawalsShouxu.setText("");
        tvBankName.setText("");
        tvGetCode.setText("获取验证码");
        etApayNumber.setText("");
        etBankNumber.setText("");
        etCode.setText("");
        etRealName.setText("");
        // Clearing the amount fires its watcher, which empties the fee fields again and refreshes
        // the button.
        etWithdrawalsAmount.setText("");
        // Reattaches the code click listener, which a running countdown may have removed.
        tvGetCode.setOnClickListener(this);
    }

    //按钮状态判断  1提交全部不为空 true可以
    private void resetBtnState() {
        // Enables the submit button with the normal background and this activity as click
        // listener, and disables it with the forbidden background and a null listener; the
        // required set includes the derived fee and received fields.
        if (tvType.getText().toString().equals(types[0])) {//0支付宝 1银行
            if (checkBlank(et_apay_mobile) && checkBlank(etApayNumber) && checkBlank(etRealName) && checkBlank(etCode) &&
                    checkBlank(etWithdrawalsAmount) && checkBlank(tvWithdrawalsShouxu) && checkBlank(tvWithdrawalsDaozhang)) {
                btn_withdrawals.setBackgroundResource(R.drawable.btn_normal);
                btn_withdrawals.setOnClickListener(this);
            } else {
                btn_withdrawals.setBackgroundResource(R.drawable.btn_forbidden);
                btn_withdrawals.setOnClickListener(null);
            }
        } else if (tvType.getText().toString().equals(types[1])) {
            if (checkBlank(tvBankName) && checkBlank(etBankNumber) && checkBlank(etRealName) &&
                    checkBlank(etWithdrawalsAmount) && checkBlank(tvWithdrawalsShouxu) && checkBlank(tvWithdrawalsDaozhang)) {
                btn_withdrawals.setBackgroundResource(R.drawable.btn_normal);
                btn_withdrawals.setOnClickListener(this);
            } else {
                btn_withdrawals.setBackgroundResource(R.drawable.btn_forbidden);
                btn_withdrawals.setOnClickListener(null);
            }
        }
    }

    //判断是否为空
    private boolean checkBlank(TextView textView) {
        // True when the view shows at least one character; whitespace counts as content.
        return textView.getText().toString().length() > 0;
    }

    //底部弹框刷新显示type
    private void showPickerMenu() {
        // Offers only the first method; choosing it rebuilds the form through initUI, with the
        // option id as the method index, then refreshes the button.
        List<BottomMenu.Option> optionList = new ArrayList<BottomMenu.Option>();

        BottomMenu.Option am = new BottomMenu.Option(types[0], 0);

        optionList.add(am);

        BottomMenu bottomMenu = new BottomMenu(mContext);
        bottomMenu.setOperationList(optionList);
        bottomMenu.show(new BottomMenu.OptionCallback() {
            @Override
            public void onOptionClick(BottomMenu.Option option) {
                initUI(option.getId());
                bottomMenu.dismiss();
                resetBtnState();

            }
        });
    }


    /**
     * Sends an empty parameter map; the response goes to PageResponseHandler, which stores it and
     * splits it by account type.
     */
    private void getRule() {
        CashModel model = new CashModel(mContext);
        Map<String, String> params = new HashMap<>();
        requestHandle = model.rule(params, new ResponseHandler(new PageResponseHandler(mContext), WithDrawalsRuleRes.class));
    }


    /**
     * Sends the account fields for the shown method, the real name, the amount with spaces
     * removed, and the fee and received amount exactly as displayed, already rounded by "#.##".
     * The dialog shown here is dismissed by PageResponseHandler on success.
     */
    private void submit() {
        dialog.show();
        CashModel model = new CashModel(mContext);
        Map<String, String> params = new HashMap<>();
        String uid = "";
        // Without a login token the uid is sent as an empty string.
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        params.put("uid", uid);
        if (TextUtils.equals(tvType.getText().toString(), types[0])) {
            params.put("account_type", "1");
            params.put("account", etApayNumber.getText().toString().replace(" ", ""));
            params.put("mobile", et_apay_mobile.getText().toString().replace(" ", ""));
            params.put("action", "cash");
            params.put("verify_code", etCode.getText().toString() + "");

        } else if (TextUtils.equals(tvType.getText().toString(), types[1])) {
            params.put("account_type", "2");
            params.put("account", etBankNumber.getText().toString().replace(" ", ""));
        }
        params.put("real_name", etRealName.getText().toString());
        params.put("cash_money", etWithdrawalsAmount.getText().toString().replace(" ", ""));
        params.put("counter_fee", tvWithdrawalsShouxu.getText().toString());
        params.put("money", tvWithdrawalsDaozhang.getText().toString());
        requestHandle = model.submit(params, new ResponseHandler(new PageResponseHandler(mContext), WithDrawalsRes.class));
    }

    /**
     * Requests an SMS code for the Alipay mobile field with action "cash". Because requestHandle
     * is overwritten, any request it still holds, such as the rule or submit request, is cancelled
     * first.
     */
    private void sendMsgVertifycode() {
        showDialog();
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        UserModel userVertifyModel = new UserModel(mContext);
        ANetworkResult responseHandler = new PageResponseHandler(mContext);
        String mobile = et_apay_mobile.getText().toString();
        String city = "";
        String from = "";
        String action = "cash";
        requestHandle = userVertifyModel.sendsmsverifycode(mobile, city, from, action, new ResponseHandler(responseHandler, SendsmsverifycodeRes.class));
    }


    //验证码计时秒数
    private void showSendingState(final int time) {
        // Counts down once per second from the value passed in: from 59 the label shows "(59s)"
        // down to "(0s)", and at -1 the label, colour and click listener are restored, so a new
        // code can be requested after 60 ticks.
        if (time < 0) {

            tvGetCode.setText(getString(R.string.getvertifycode));
            tvGetCode.setOnClickListener(this);
            tvGetCode.setTextColor(getResources().getColor(R.color.color_333333));

            return;
        }
        // Removing the listener blocks repeated requests during the countdown.
        tvGetCode.setOnClickListener(null);

        tvGetCode.setText("(" + time + "s)");
        tvGetCode.setTextColor(getResources().getColor(R.color.color_999999));

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSendingState(time - 1);
            }
        }, 1000);

    }


    /**
     * Receives every request's result for this screen and dispatches on the response class.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity data) {
            dialog.dismiss();
            if (data instanceof WithDrawalsRuleRes) {//获得提现规则
                withDrawalsRuleRes = (WithDrawalsRuleRes) data;
                // Entries with account type 1 go to apayRule and type 2 to bankRule; a later entry
                // of the same type replaces an earlier one, and other types are ignored.
                for (int i = 0; i < withDrawalsRuleRes.getData().size(); i++) {
                    if (withDrawalsRuleRes.getData().get(i).getAccountType() == 1) {
                        apayRule = withDrawalsRuleRes.getData().get(i);
                    } else if (withDrawalsRuleRes.getData().get(i).getAccountType() == 2) {
                        bankRule = withDrawalsRuleRes.getData().get(i);
                    }
                }

            } else if (data instanceof SendsmsverifycodeRes) {//发送验证码
                // Only a successful send starts the countdown, so after a failed send the label
                // stays clickable.
                showSendingState(59);
            } else if (data instanceof WithDrawalsRes) {//发起提现
                // Tells subscribers that a withdrawal went through before the screen closes.
                EventBus.getDefault().post(new WithDrawalsEvent());
                finish();
            }

        }

        @Override
        public void onFail(BaseEntity data) {
            // Rule failures are silent; the form then has no fees and the button stays disabled.
            if (!(data instanceof WithDrawalsRuleRes)) {
                dialog.onDealFailed(data.msg);
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        /**
         * Shows the error's own message when it is a NetError, otherwise the generic network error
         * string.
         */
        @Override
        public void notNetwork(BaseEntity data) {
            super.notNetwork(data);
            onNetError();
            if (data instanceof NetError) {
                showToast(data.msg);
            } else {
                showToast(getString(R.string.net_error));

            }
        }


        @Override
        public void connectionTimeOut(BaseEntity data) {
            onNetError();
            showToast(getString(R.string.net_error));

        }
    }

    /**
     * Refreshes the submit button after any edit to the field it watches.
     */
    private class MyTextWater implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            resetBtnState();
        }
    }
}
