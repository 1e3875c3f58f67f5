// Stand-in backend of this project (no real server can be had): app-level endpoints (upgrade check,
// feedback), computed from its in-memory state.
package com.lorvavo.stubserver;

import com.alibaba.fastjson.JSONObject;

/** The upgrade check against the seeded latest version, and feedback kept in the state. */
final class AppApi extends Api {

    AppApi(StubServer server) {
        super(server);
        route("index/upgrade", this::upgrade);
        route("index/feedback", this::feedback);
    }

    private Reply upgrade(Call c) {
        JSONObject latest = c.store.version();
        JSONObject data = new JSONObject(true);
        data.put("is_update", newer(latest.getString("version"), c.str("version")) ? "1" : "0");
        data.put("version", latest.getString("version"));
        data.put("version_code", latest.getIntValue("version_code"));
        data.put("url", c.url(latest.getString("url")));
        data.put("content", latest.getString("content"));
        data.put("is_force", latest.getString("is_force"));
        return ok("成功", data);
    }

    private Reply feedback(Call c) {
        if (c.str("content").trim().isEmpty()) {
            throw fail("4009", "请填写反馈内容");
        }
        JSONObject feedback = new JSONObject(true);
        feedback.putAll(c.request);
        feedback.put("uid", c.store.uidOf(c.token));
        c.store.addFeedback(feedback);
        return ok("感谢您的反馈", null);
    }

    /** Whether dot-separated version a is above b ("1.0.10" > "1.0.9"; a missing part counts 0). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private static int part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
