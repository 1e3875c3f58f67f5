// Stand-in backend of this project (no real server can be had): the notice endpoints, computed from its
// in-memory state (Messages) and the request.
package com.lorvavo.stubserver;

import com.alibaba.fastjson.JSONObject;

/** System and order notices, newest first, their unread counts, and reading one. */
final class MessageApi extends Api {

    MessageApi(StubServer server) {
        super(server);
        route("message/system", c -> notices(c, false));
        route("message/order", c -> notices(c, true));
        route("message/count", this::count);
        route("message/read", this::read);
    }

    /** A page of notices: MessageNotifationRes rows, or MessageOrderRes rows (type 0: no group-buying here). */
    private static Reply notices(Call c, boolean order) {
        Store.User user = c.user(c.need("uid"));
        return ok("成功", MallApi.page(c, c.store.messages().of(user.uid, order)).stream().map(n -> {
            JSONObject json = new JSONObject(true);
            json.put("id", n.id);
            if (order) {
                json.put("type", 0);
                json.put("orderId", String.valueOf(n.orderId));
            }
            json.put("title", n.title);
            json.put("content", n.content);
            json.put("time", n.time);
            json.put("status", n.read);
            return json;
        }).toList());
    }

    private Reply count(Call c) {
        Store.User user = c.user(c.need("uid"));
        JSONObject data = new JSONObject(true);
        data.put("systemMessageCount", c.store.messages().unread(user.uid, false));
        data.put("orderMessageCount", c.store.messages().unread(user.uid, true));
        return ok("成功", data);
    }

    /** Marks the user's notice of id read; 4070 when the user has none of that id. */
    private Reply read(Call c) {
        Store.User user = c.user(c.need("uid"));
        Messages.Notice notice = c.store.messages().notice(user.uid, c.need("id"));
        if (notice == null) {
            throw fail("4070", "消息不存在");
        }
        notice.read = true;
        return ok("已读", null);
    }
}
