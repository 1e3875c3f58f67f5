/*
 * Shows a single-choice list of PickerValue labels parsed from the JSON "value" extra, and checks
 * the entries flagged as selected. Tapping an entry hands its label and the "type" extra to a
 * PageControler that PageControlerFactory makes from "controlerType". That controller, not this
 * page, does the saving and any closing.
 */
package com.lorvavo.commonui.usermoduleui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lorvavo.baselibrary.entity.PickerValue;
import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.controler.PageControler;
import com.lorvavo.commonui.controler.PageControlerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择列表
 * One of the PickerValue list of the "value" extra; the choice is saved by the page
 * controller of "controlerType" and returned with "type".
 */
public class PickerListActivty extends BaseActivity {
    String type;
    List<PickerValue> values;
    PageControler pageControler;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_picker_list;
    }

    @Override
    public String getTitleString() {
        // type comes from the intent, so the title reads 修改 followed by whatever the caller
        // passed.
        return "修改" + type;
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        type = getIntent().getStringExtra("type");
        values = JSON.parseArray(getIntent().getStringExtra("value"), PickerValue.class);
        pageControler = PageControlerFactory.getPageControler(mContext, getIntent().getStringExtra("controlerType"));
    }

    @Override
    protected void initViews() {
        super.initViews();
        ListView lv_picker = (ListView) findViewById(R.id.lv_picker);
        List<String> labels = new ArrayList<>();
        for (PickerValue value : values) {
            labels.add(value.getValue());
        }
        lv_picker.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, labels));
        // Positions match because labels was built from values in the same order.
        for (int i = 0; i < values.size(); i++) {
            lv_picker.setItemChecked(i, values.get(i).isSelected());
        }
        lv_picker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Only the label text is sent, not the PickerValue itself.
                bundle.putString("value", values.get(position).getValue());
                bundle.putString("type", type);
                pageControler.onRequestStarted(bundle);
            }
        });
    }
}
