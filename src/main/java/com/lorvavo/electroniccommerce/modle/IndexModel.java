/*
 * Fetches the mall's advertisement slots. It posts the caller's fields as JSON under "request",
 * together with the user's token.
 */
package com.lorvavo.electroniccommerce.modle;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.NetworkBaseModel;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.Map;

/**
 * 商城首页接口
 * The mall's own, apart from commonui's IndexModel.
 */
public class IndexModel extends NetworkBaseModel {

    public IndexModel(Context context) {
        this.context = context;
    }

    /**
     * 广告位
     * position names the place ("APP" for the home banner); answers BannerRes.
     */
    public RequestHandle advertisement(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        // With a null map no "request" field is added, yet the post is still sent.
        if (paramMap != null) {
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        // The handler is handed to setModel with the endpoint, and the returned handle lets the
        // caller cancel the post.
        return setModel(pm, "https://api.service.example/index/advertisement", res).post();
    }
}
