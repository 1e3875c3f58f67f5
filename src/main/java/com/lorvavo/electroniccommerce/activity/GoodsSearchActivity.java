/*
 * Lets the user type a goods keyword and opens GoodsListActivity with the chosen keyword under the
 * extra "key". While the box is empty it shows the saved keyword history, and while it has text it
 * shows server suggestions. Every text change runs through one TextWatcher that switches between
 * the two panels and sends a suggestion request, so each setText call (initial key, onNewIntent,
 * clear, searchByKey) drives the same switch. History is a JSON array of strings stored through
 * MallLocalUtils, newest first, and mirrored into searchKeyAdapter as KeyBean items. Suggestions
 * arrive through PageResponseHandler and replace the list in linkedAdapter.
 */
package com.lorvavo.electroniccommerce.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.lorvavo.baselibrary.ui.BaseListActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.componentlibrary.view.TagCloudLayout;
import com.lorvavo.electroniccommerce.Utils.MallLocalUtils;
import com.lorvavo.electroniccommerce.adapter.SearchKeyAdapter;
import com.lorvavo.electroniccommerce.adapter.SearchLinkedAdapter;
import com.lorvavo.electroniccommerce.bean.KeyBean;
import com.lorvavo.electroniccommerce.bean.SearchLinkRes;
import com.lorvavo.electroniccommerce.event.GoHomeEvent;
import com.lorvavo.electroniccommerce.event.SearchCloseEvent;
import com.lorvavo.electroniccommerce.modle.MallModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.shishida.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsSearchActivity extends BaseListActivity implements View.OnClickListener {


    @BindView(R.id.ll_back) LinearLayout ll_back;
    @BindView(R.id.et_search_condition) EditText et_search_condition;
    @BindView(R.id.iv_clear) ImageView iv_clear;
    @BindView(R.id.btn_search) Button btn_search;
    @BindView(R.id.ll_history) LinearLayout ll_history;
    @BindView(R.id.btn_clear) Button btn_clear;
    @BindView(R.id.lv_search_history) TagCloudLayout lv_search_history;
    @BindView(R.id.lv_search_link) ListView lv_search_link;

    /**
     * Keyword to start with, taken from the saved state or the launching intent in initConfigs and
     * replaced by a later intent in onNewIntent; it stays null when neither carries "key".
     */
    String key;
    SearchLinkedAdapter linkedAdapter;
    SearchKeyAdapter searchKeyAdapter;

    @Override
    protected int getContentViewResId() {
        return com.lorvavo.electroniccommerce.R.layout.activity_goods_search;
    }

    @Override
    public int getSystemStatusColor() {
        return com.lorvavo.electroniccommerce.R.color.white;
    }

    @Override
    public boolean isSysytemStatusLight() {
        return true;
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // Without saved state the intent extras are read instead, so a keyword passed by the
        // caller still fills the box on first launch.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("key")) {
            key = savedInstanceState.getString("key");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        et_search_condition.setText(key);
        initListView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reached when a running instance receives a new keyword; setting the text fires the
        // watcher, which shows the suggestion list and requests suggestions for it.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("key")) {
            key = intent.getExtras().getString("key");
            et_search_condition.setText(key);
            iv_clear.setVisibility(View.VISIBLE);
        }
    }

    protected void initListView() {
        searchKeyAdapter = new SearchKeyAdapter(mContext);
        // A null array means nothing was saved yet or the history was cleared (btn_clear saves
        // null), and it is treated as empty.
        JSONArray jsonArray = MallLocalUtils.getSearchHisInfo(mContext);
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        List<KeyBean> keylist = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            String key = (String) jsonArray.get(i);
            // Each stored string becomes a KeyBean whose second field is fixed to "0";
            // updateKeyList builds the same items.
            keylist.add(new KeyBean(key, "0"));
        }
        searchKeyAdapter.setList(keylist);
        lv_search_history.setAdapter(searchKeyAdapter);

        List<String> list = new ArrayList<>();
        linkedAdapter = new SearchLinkedAdapter(mContext);
        linkedAdapter.setList(list);
        lv_search_link.setAdapter(linkedAdapter);
        // Starts in the empty-text state: clear icon hidden, search button greyed and given no
        // click listener, so an empty box can't be searched from the button.
        iv_clear.setVisibility(View.GONE);
        btn_search.setTextColor(getResources().getColor(com.lorvavo.electroniccommerce.R.color.color_777777));
        btn_search.setOnClickListener(null);
    }

    /**
     * SearchCloseEvent and GoHomeEvent both finish this screen; any other event only reaches the
     * base handler.
     */
    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        if (mEvent instanceof SearchCloseEvent) {
            finish();
        } else if (mEvent instanceof GoHomeEvent) {
            finish();
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        ll_back.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        lv_search_history.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                // The position indexes the adapter's current list, which updateKeyList and
                // btn_clear replace before calling notifyDataSetChanged, so taps always map to
                // what is shown.
                KeyBean keyBean = searchKeyAdapter.getList().get(position);
                searchByKey(keyBean.getKey());
            }
        });
        lv_search_link.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String key = linkedAdapter.getList().get(position);
                searchByKey(key);
            }
        });

        et_search_condition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 0) { //没有搜索内容,显示历史记录
                    iv_clear.setVisibility(View.GONE);
                    btn_search.setTextColor(getResources().getColor(com.lorvavo.electroniccommerce.R.color.color_777777));
                    btn_search.setOnClickListener(null);
                    ll_history.setVisibility(View.VISIBLE);
                    lv_search_link.setVisibility(View.GONE);

                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                    btn_search.setTextColor(getResources().getColor(com.lorvavo.electroniccommerce.R.color.color_333333));
                    // The button gets this activity as its listener only while there is text, and
                    // that is what lets the btn_search branch of onClick run.
                    btn_search.setOnClickListener(GoodsSearchActivity.this);
                    ll_history.setVisibility(View.GONE);
                    lv_search_link.setVisibility(View.VISIBLE);

                    // A request goes out on every change; requestLinkResult cancels the previous
                    // one first.
                    requestLinkResult(et_search_condition.getText().toString());
                }
            }
        });
        // The key it was opened with goes through the watcher too: search button, clear and
        // suggestions.
        et_search_condition.setText(key);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.lorvavo.electroniccommerce.R.id.ll_back) {
            finish();
        } else if (id == com.lorvavo.electroniccommerce.R.id.btn_search) {
            // The keyword is saved here and again inside searchByKey; the second save leaves the
            // history unchanged, because updateKeyList moves an existing entry to the front
            // instead of adding it again.
            updateKeyList(et_search_condition.getText().toString());
            searchByKey(et_search_condition.getText().toString());

        } else if (id == com.lorvavo.electroniccommerce.R.id.iv_clear) {
            iv_clear.setVisibility(View.GONE);
            btn_search.setVisibility(View.VISIBLE);
            // Emptying the text runs the watcher's empty branch, which hides the suggestions and
            // shows the history again.
            et_search_condition.setText("");
        } else if (id == com.lorvavo.electroniccommerce.R.id.btn_clear) {
            // Saving null wipes the stored history; initListView and updateKeyList both treat a
            // null read as empty.
            MallLocalUtils.saveSearchHisInfo(mContext, null);
            searchKeyAdapter.setList(new ArrayList<>());
            searchKeyAdapter.notifyDataSetChanged();
        }
    }

    //保存当前的搜索记录,按照时间保存
    protected void updateKeyList(String key) {
        // Blank keywords are never stored.
        if (!TextUtils.isEmpty(key)) {
            JSONArray jsonArray = MallLocalUtils.getSearchHisInfo(mContext);
            if (jsonArray == null) {
                jsonArray = new JSONArray();
                jsonArray.add(key);
            } else {
                // A repeated keyword is moved, not duplicated: with history ["b","a","c"] and key
                // "a", index 1 is removed, giving ["b","c"], and then "a" is inserted at 0, giving
                // ["a","b","c"].
                if (jsonArray.contains(key)) {
                    jsonArray.remove(jsonArray.indexOf(key));
                }
                jsonArray.add(0, key);
            }
            // The whole array is written back and the adapter list is rebuilt from it, so storage
            // and the tag cloud keep the same order.
            MallLocalUtils.saveSearchHisInfo(mContext, jsonArray);
            List<KeyBean> keylist = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                String key1 = (String) jsonArray.get(i);
                keylist.add(new KeyBean(key1, "0"));
            }
            searchKeyAdapter.setList(keylist);
            searchKeyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared by history taps, suggestion taps and the search button. It hides the keyboard and
     * puts the keyword in the box, which also fires the watcher and a suggestion request. It then
     * records the keyword in history and opens GoodsListActivity with it under "key".
     */
    protected void searchByKey(String key) {
        BaseUtils.hideInputMethod(mContext);
        et_search_condition.setText(key);
        updateKeyList(key);
        Intent intent = new Intent(mContext, GoodsListActivity.class);
        intent.putExtra("key", key);
        startActivity(intent);
    }

    protected void requestLinkResult(String key) {
        // requestHandle belongs to the base class and holds the last suggestion request; it is
        // cancelled before a new one is sent, so fast typing does not leave several requests
        // running for older text.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("keyword", key);
        MallModel model = new MallModel(mContext);
        // The response is parsed as SearchLinkRes and handed to PageResponseHandler.
        requestHandle = model.search(map, new ResponseHandler(new PageResponseHandler(mContext), SearchLinkRes.class));
    }

    protected void updateLinkResult(Object result) {

    }

    /**
     * Receives suggestion responses: a successful SearchLinkRes replaces the whole suggestion
     * list, while lost network and timeouts go to the base onNetError.
     */
    class PageResponseHandler extends ANetworkResult {

        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity entity) {
            if (entity instanceof SearchLinkRes) {
                SearchLinkRes res = (SearchLinkRes) entity;
                linkedAdapter.setList(res.getData());
                linkedAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(BaseEntity entity) {
            if (entity instanceof SearchLinkRes) {
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity entity) {
            super.notNetwork(entity);
            onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity entity) {
            onNetError();
        }
    }
}
