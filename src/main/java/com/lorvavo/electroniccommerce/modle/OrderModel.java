/*
 * Client for the order flow: confirming goods, then submit, cashier and payment parameters, then
 * listing, detail and state changes. Map-based calls put the caller's fields, serialised by
 * map2JSON, under "request". submit and submit11 instead take a ready-built JSONObject, because
 * their goods_info is a nested array. Every call except confirm passes the current token to setPm
 * before posting.
 */
package com.lorvavo.electroniccommerce.modle;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.NetworkBaseModel;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.shishida.model.VipModel;

import java.util.Map;

/**
 * 订单接口
 * Confirmation, submit, cashier, pay, list, detail and state changes.
 */
public class OrderModel extends NetworkBaseModel {

    /**
     * The context is used for token lookups and is handed on to VipModel by confirm.
     */
    public OrderModel(Context context) {
        this.context = context;
    }

    /**
     * 确认购物车中勾选的商品
     * uid; answers PlaceOrderRes.
     */
    public RequestHandle car(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        // A null map posts with no "request" field.
        if (paramMap != null) {
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/orders/car", res).post();
    }

    /**
     * 立即购买
     * uid, goods_id, product_id ("" for none), number; answers PlaceOrderRes.
     */
    public RequestHandle go(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if (paramMap != null) {
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/orders/go", res).post();
    }

    /**
     * 会员商品确认
     * The same call as VipModel.confirm (vip/confirm, the goods under "goods_info");
     * answers PlaceOrderRes.
     */
    public RequestHandle confirm(Map<String, String> paramMap, JSONArray goodsInfoJSONArray, ResponseHandler res) {
        // A new VipModel is built on each call with this model's context. No token is set here,
        // and the handle the VipModel returns is passed straight back.
        return new VipModel(context).confirm(paramMap, goodsInfoJSONArray, res);
    }

    /**
     * 提交订单
     * The JSON object {uid, address_id, note, balance, coupon_id, goods_info:[...]};
     * answers OrderSubmitRes.
     */
    public RequestHandle submit(JSONObject params, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        // The object is sent as is via toJSONString, so the caller must already have put
        // goods_info in as an array. A null object sends no "request" field.
        if (params != null) {
            pm.add("request", params.toJSONString());
        }
        return setModel(pm, "https://api.service.example/orders/submit", res).post();
    }

    /**
     * 提交会员 / 代金券订单
     * as submit, plus used_coupon for the voucher flow; answers
     * OrderSubmitRes.
     */
    public RequestHandle submit11(JSONObject params, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        // Identical to submit apart from the endpoint, so any change to the body format must be
        // made in both.
        if (params != null) {
            pm.add("request", params.toJSONString());
        }
        return setModel(pm, "https://api.service.example/orders/submit11", res).post();
    }

    /**
     * 收银台
     * order_id, uid; answers OrderSubmitRes.
     */
    public RequestHandle cashier(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if (paramMap != null) {
            // order_id and uid are sent as given; pay takes the same pair.
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/orders/cashier", res).post();
    }

    /**
     * 支付参数
     * order_id, uid; answers OrderPayRes.
     */
    public RequestHandle pay(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if (paramMap != null) {
            // A null map posts without a "request" field, so no order_id reaches the server.
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/orders/pay", res).post();
    }

    /**
     * 订单列表
     * action "0".."4", uid, page, pageSize; answers OrderListRes.
     */
    public RequestHandle lists(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if (paramMap != null) {
            // The action code and the paging values are strings and are passed through unchanged.
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/orders/lists", res).post();
    }

    /**
     * 订单详情
     * uid, order_id; answers OrderDetail.
     */
    public RequestHandle info(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if (paramMap != null) {
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/orders/info", res).post();
    }

    /**
     * 改变订单状态
     * order_id, uid, action cancel | delete | confirm.
     */
    public RequestHandle status(Map<String, String> paramMap, ResponseHandler res) {
        // One endpoint carries cancel, delete and confirm. Only the action value differs, so
        // callers choose the change through the map.
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if (paramMap != null) {
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/orders/status", res).post();
    }
}
