// Stand-in backend of this project (no real server can be had): every answer is computed from its
// in-memory state and the request.
package com.lorvavo.stubserver;

import com.alibaba.fastjson.JSONObject;

/** One request: its fields, its token, and the state it acts on. */
final class Call {

    final StubServer server;
    final Store store;
    final JSONObject request;
    final String token;

    Call(StubServer server, Store store, JSONObject request, String token) {
        this.server = server;
        this.store = store;
        this.request = request;
        this.token = token;
    }

    /** The field's value, "" when absent. */
    String str(String name) {
        String value = request.getString(name);
        return value == null ? "" : value;
    }

    /** The field's value; code 4000 when absent or empty. */
    String need(String name) {
        String value = str(name);
        if (value.isEmpty()) {
            throw new Api.Fail("4000", "缺少参数 " + name);
        }
        return value;
    }

    /** The user the token belongs to, who must be the given uid; code 4010 otherwise. */
    Store.User user(String uid) {
        String owner = store.uidOf(token);
        if (owner == null || !owner.equals(uid)) {
            throw new Api.Fail("4010", "登录已失效,请重新登录");
        }
        return store.user(uid);
    }

    /** A path of this server (e.g. "images/avatar.png") as a full URL; a full URL stays as it is. */
    String url(String path) {
        return path == null || path.isEmpty() || path.contains("://") ? path : server.base() + "/" + path;
    }
}
