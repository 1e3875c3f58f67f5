/*
 * Edits one text value, such as a name or a signature, and hands the result to a PageControler.
 * initConfigs reads type, value and controlerType from the intent, builds the title and gets the
 * controller from PageControlerFactory by controlerType; initViews fills the input and, for "name"
 * and "introduce", caps its length. Tapping the right button sends the current text and type in a
 * Bundle to pageControler.onRequestStarted.
 */
package com.lorvavo.commonui.usermoduleui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baselibrary.ui.BaseListActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.R2;
import com.lorvavo.commonui.controler.PageControler;
import com.lorvavo.commonui.controler.PageControlerFactory;

/**
 * 个人信息修改、编辑：姓名、签名等
 */
public class TextModifyActivity extends BaseListActivity {

    @BindView(R2.id.et_input)
    EditText et_input;
    /**
     * Label used in both title and hint, e.g. type "姓名" gives the title "修改姓名" and the hint
     * "请输入姓名".
     */
    String type;
    String title;
    String value;
    PageControler pageControler;
    /**
     * Chooses both the PageControler and the length rule; only "name" and "introduce" get a text
     * watcher.
     */
    String controlerType;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_modifytextvalue;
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
    public String getRightString() {
        return "保存";
    }

    @Override
    public int getRightTitleColorID() {
        return R.color.color_d92939;
    }

    /**
     * title stays null until initConfigs has run.
     */
    @Override
    public String getTitleString() {
        return title;
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    public boolean isHasRightButton() {
        return true;
    }

    @Override
    public View.OnClickListener getLeftClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseUtils.hideInputMethod(mContext);
                finish();
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, with no trimming or empty check here; the controller
                // decides what to do with it.
                Bundle bundle = new Bundle();
                bundle.putString("value", et_input.getText().toString());
                bundle.putString("type", type);
                pageControler.onRequestStarted(bundle);
            }
        };
    }


    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // The "type" key decides whether all three extras are read; without it the screen falls
        // back to type "标题" and controller "name", leaving value null.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("type")) {
            type = getIntent().getExtras().getString("type");
            value = getIntent().getStringExtra("value");
            controlerType = getIntent().getExtras().getString("controlerType");
        } else {
            type = "标题";
            controlerType = "name";
        }
        title = "修改" + type;
        pageControler = PageControlerFactory.getPageControler(mContext, controlerType);

    }

    @Override
    protected void initViews() {
        // Binding happens before super.initViews here, the reverse of SettingActivty, so et_input
        // is already set when the base setup runs.
        ButterKnife.bind(this);
        super.initViews();
        AutoUtils.auto(this);
        et_input.setText(value);
        et_input.setHint("请输入" + type);
        // Any other controlerType gets no line setting and no length cap.
        if (TextUtils.equals(controlerType, "name")) {
            et_input.setMaxLines(1);
            et_input.setSingleLine(true);
            et_input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Typing an 11th character gives length 11, so the text is cut to its first 10
                    // characters and the cursor moved to index 10; the setText call re-enters this
                    // watcher with length 10, which passes. Pasted text longer than 10 is cut the
                    // same way.
                    if (s.toString().length() > 10) {
                        et_input.setText(s.toString().substring(0, 10));
                        showToast("姓名限制10个以内");
                        et_input.setSelection(10);
                    }
                }
            });
        } else if (TextUtils.equals(controlerType, "introduce")) {
            // Two lines at most but not single-line mode, so line breaks can still be typed; the
            // cap below is 20 characters, with the same cut, toast and cursor steps as the name
            // rule.
            et_input.setMaxLines(2);
            et_input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().length() > 20) {
                        et_input.setText(s.toString().substring(0, 20));
                        showToast("签名限制20个以内");
                        et_input.setSelection(20);
                    }
                }
            });
        }
    }

}
