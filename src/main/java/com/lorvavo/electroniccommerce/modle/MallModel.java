/*
 * Client for the mall's goods, category, comment, cart and favourite calls. Every method follows
 * the same steps: pass the current user token to setPm, build fresh RequestParams, put the
 * caller's fields, serialised by map2JSON, under "request", then give params, endpoint and handler
 * to setModel and post. Each returned RequestHandle lets the caller cancel that request.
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

import java.util.HashMap;
import java.util.Map;

/**
 * 商城接口
 * Goods, categories, comments, cart and favourites. Each call sends its fields as
 * JSON in the form field "request", with the token.
 */
public class MallModel extends NetworkBaseModel {

    /**
     * The context is only used to read the user's token at the start of each call.
     */
    public MallModel(Context context) {
        this.context = context;
    }

    /**
     * 首页商品
     * action new | hot | best, page, pageSize; answers GoodsListRes.
     */
    public RequestHandle home(Map<String, String> paramMap, ResponseHandler res) {
        // Each method reads the token anew, so the one current at call time is sent.
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        // A null map leaves the "request" field out entirely, but the post is still made to the
        // endpoint.
        if (paramMap != null) {
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        // setModel ties parameters, endpoint and handler together. post then sends the request and
        // returns a handle the caller may keep to cancel it.
        return setModel(pm, "https://api.service.example/index/home", res).post();
    }

    /**
     * 首页活动专场
     * action; answers ActivityHomeRes.
     */
    public RequestHandle activityHome(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if (paramMap != null) {
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/activity/home", res).post();
    }

    /**
     * 活动专场商品
     * id, page, pageSize; answers ActivityDetailRes.
     */
    public RequestHandle activityDetail(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if (paramMap != null) {
            // id, page and pageSize are all strings in the map, so page numbers must be converted
            // by the caller.
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/activity/detail", res).post();
    }

    /**
     * 商品分类
     * "" gives the top level (and the first one's children), an id its children; answers
     * CategoryListRes.
     */
    public RequestHandle category(String category_id, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        // A fresh one-entry map is built from the single id, so callers need not supply a map.
        // HashMap also accepts a null id, which is then handed on as is.
        Map<String, String> map = new HashMap<>();
        map.put("category_id", category_id);
        // This is the only method that uses the one-argument map2JSON; its result is added
        // directly, with no toJSONString call.
        pm.add("request", map2JSON(map));
        return setModel(pm, "https://api.service.example/index/category", res).post();
    }

    /**
     * 商品列表
     * category_id, keyword, order, sort, page, pageSize; answers GoodsListRes.
     */
    public RequestHandle lists(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if (paramMap != null) {
            // Filter, sort and paging fields all share one flat JSON object.
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/goods/lists", res).post();
    }

    /**
     * 搜索联想
     * keyword; answers SearchLinkRes.
     */
    public RequestHandle search(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if (paramMap != null) {
            // Each call returns its own handle, so a caller sending several keyword lookups can
            // cancel the older ones.
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/goods/search", res).post();
    }

    /**
     * 商品详情
     * uid, goods_id; answers GoodsDetailInfo.
     */
    public RequestHandle info(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if (paramMap != null) {
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/goods/info", res).post();
    }

    /**
     * 规格选择
     * goods_id, goods_number, and the picked values [{attribute_id, goods_attr_id}]
     * under "attrs"; answers GoodsAttrInfoRes.
     */
    public RequestHandle attribute(Map<String, String> paramMap, JSONArray jsonArray, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if (paramMap != null) {
            // The JSON object is built first, so that the picked values can be added as a real
            // JSON array rather than as a string inside the map.
            JSONObject jsonObject = map2JSON(paramMap, true);
            // A null array leaves "attrs" out. With a null paramMap the array is dropped as well,
            // because it is only attached inside this branch.
            if (jsonArray != null) {
                jsonObject.put("attrs", jsonArray);
            }
            pm.add("request", jsonObject.toJSONString());
        }
        return setModel(pm, "https://api.service.example/goods/attribute", res).post();
    }

    /**
     * 商品评价
     * goods_id, action all | good | better | bad, uid, page, pageSize; answers
     * CommentListRes.
     */
    public RequestHandle list(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        // The review filter in action and the paging fields go into the same flat object.
        if (paramMap != null) {
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/comment/list", res).post();
    }

    /**
     * 发表评价
     * uid, order_id, goods_id, star, content, is_hide, images; answers BaseEntity.
     */
    public RequestHandle addComment(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        // images travels as one string value, like every other field, so several images must be
        // packed into it by the caller.
        if (paramMap != null) {
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/comment/add", res).post();
    }

    /**
     * 购物车
     * uid; answers ShoppingcarListRes.
     */
    public RequestHandle car(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if (paramMap != null) {
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/car/lists", res).post();
    }

    /**
     * 加入购物车
     * uid, goods_id, product_id, number; answers GoodsAddRes.
     */
    public RequestHandle add(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        // number is a string here as well, and no quantity is checked before sending.
        if (paramMap != null) {
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/car/add", res).post();
    }

    /**
     * 勾选
     * uid, and under "car_ids" every car id to be checked; a null array (no key) unchecks
     * all. Answers ShoppingcarListRes.
     */
    public RequestHandle calculation(Map<String, String> paramMap, JSONArray jsonArray, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if (paramMap != null) {
            // Built the same way as in attribute: the ids go in as a real JSON array beside the
            // map's fields.
            JSONObject jsonObject = map2JSON(paramMap, true);
            // An empty but non-null array still writes the car_ids key, which is not the same as
            // passing null.
            if (jsonArray != null) {
                jsonObject.put("car_ids", jsonArray);
            }
            pm.add("request", jsonObject.toJSONString());
        }
        return setModel(pm, "https://api.service.example/car/calculation", res).post();
    }

    /**
     * 修改数量
     * uid, car_id, number; answers ShoppingcarListRes.
     */
    public RequestHandle edit(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        // car_id and number name one cart row and its new count; the map is sent unchanged.
        if (paramMap != null) {
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/car/edit", res).post();
    }

    /**
     * 删除
     * uid, car_id; answers ShoppingcarListRes.
     */
    public RequestHandle del(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        // Deletes by car_id only, with no count, through its own endpoint.
        if (paramMap != null) {
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/car/del", res).post();
    }

    /**
     * 关注 / 取消关注
 * uid, goods_id; answers FavoriteRes.
     */
    public RequestHandle favorite(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if (paramMap != null) {
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/user/favorite", res).post();
    }
}
