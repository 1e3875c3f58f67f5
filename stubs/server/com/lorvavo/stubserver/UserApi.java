// Stand-in backend of this project (no real server can be had): the My tab's endpoints, computed from its
// in-memory state (the user, cart, favourites, coupons, orders and notices) and the request.
package com.lorvavo.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The My tab's counters, the followed goods and the share of a user's invitation. */
final class UserApi extends Api {

    UserApi(StubServer server) {
        super(server);
        route("user/home", this::home);
        route("favorite/list", this::favorites);
        route("index/share", this::share);
    }

    /** MyInfoRes: cart pieces, unread notices, unused coupons, followed goods, VIP flag, orders by kind. */
    private Reply home(Call c) {
        Store.User user = c.user(c.need("uid"));
        Messages messages = c.store.messages();
        JSONObject data = new JSONObject(true);
        data.put("carCount", user.carCount);
        data.put("messageCount", messages.unread(user.uid, false) + messages.unread(user.uid, true));
        data.put("couponCount", c.store.orders().coupons.stream().filter(k -> k.uid.equals(user.uid) && !k.used).count());
        data.put("followCount", c.store.mall().favorites(user.uid).size());
        data.put("isVip", user.vip);
        data.put("orderCount", OrderApi.counts(c, user, List.of("all", "wait_pay", "paid", "wait_confirm", "wait_comment")));
        return ok("成功", data);
    }

    /** The followed goods, last followed first (bean Goods). */
    private Reply favorites(Call c) {
        Store.User user = c.user(c.need("uid"));
        List<Long> ids = new ArrayList<>(c.store.mall().favorites(user.uid));
        Collections.reverse(ids);
        return ok("成功", MallApi.page(c, ids).stream().map(id -> MallApi.goodsItem(c, c.store.mall().goods(id))).toList());
    }

    /** ShareBean: the user's invitation (their code in the link) of that type. */
    private Reply share(Call c) {
        Store.User user = c.user(c.need("uid"));
        JSONObject data = new JSONObject(true);
        data.put("shareTitle", user.username + "邀请您一起来逛");
        data.put("shareDescription", "注册时填写邀请码 " + user.invitationCode + "，一起成为达人");
        data.put("shareUrl", "http://m.shop.example/#/register?invitation_code=" + user.invitationCode + "&type=" + c.str("type"));
        data.put("shareTitleImage", c.url(user.avatar));
        return ok("成功", data);
    }
}
