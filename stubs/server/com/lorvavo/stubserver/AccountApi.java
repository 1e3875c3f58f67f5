// Stand-in backend of this project (no real server can be had): account endpoints, computed from its
// in-memory state. There is no SMS gateway: codes are kept in the state and printed on stdout.
package com.lorvavo.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** SMS codes, registration, log-in (password, SMS, third-party), log-out, password and mobile changes. */
final class AccountApi extends Api {

    private static final List<String> ACCOUNT_TYPES = List.of("weixin", "qq", "weibo");

    AccountApi(StubServer server) {
        super(server);
        route("index/verifycode", this::verifycode);
        route("index/verification", this::verification);
        route("user/register", this::register);
        route("user/forgetpassword", this::forgetpassword);
        route("user/login", this::login);
        route("user/quickly", this::quickly);
        route("user/otherlogin", this::otherlogin);
        route("user/sociallogin", this::sociallogin);
        route("user/bindmobile", this::bindmobile);
        route("user/logout", this::logout);
        route("user/modifypassword", this::modifypassword);
        route("user/modifymobile", this::modifymobile);
        route("user/modify", this::modify);
    }

    /** The User bean the app reads; "password" is the IM password, never the login one. */
    static JSONObject user(Call c, Store.User u, String token) {
        JSONObject json = new JSONObject(true);
        json.put("uid", u.uid);
        json.put("id", u.uid);
        json.put("token", token);
        json.put("username", u.username);
        json.put("mobile", u.mobile);
        json.put("profile_image_url", c.url(u.avatar));
        json.put("gender", u.gender);
        json.put("introduce", u.introduce);
        json.put("level_id", u.levelId);
        json.put("isVip", u.vip);
        json.put("carCount", u.carCount);
        json.put("password", u.imPassword);
        return json;
    }

    private Reply verifycode(Call c) {
        String mobile = mobile(c);
        String action = c.need("action");
        if (action.equals("register") && c.store.userByMobile(mobile) != null) {
            throw fail("4002", "该手机号已注册");
        }
        if (action.equals("forget") && c.store.userByMobile(mobile) == null) {
            throw fail("4003", "该手机号未注册");
        }
        String code = c.store.newSms(mobile, action).code;
        System.out.println("[stub-server] SMS code for " + mobile + " (" + action + "): " + code);
        return ok("验证码已发送", null);
    }

    /** Marks the code verified without consuming it: the call that follows (register...) consumes it. */
    private Reply verification(Call c) {
        code(c, c.str("mobile"), c.str("action"), c.str("verify_code")).verified = true;
        return ok("验证成功", null);
    }

    private Reply register(Call c) {
        String mobile = mobile(c);
        Store.Sms sms = code(c, mobile, "register", c.str("verify_code"));
        if (c.store.userByMobile(mobile) != null) {
            throw fail("4002", "该手机号已注册");
        }
        Store.User user = c.store.addUser(mobile, password(c.str("password")));
        sms.used = true;
        return loggedIn(c, user, "注册成功");
    }

    private Reply forgetpassword(Call c) {
        String mobile = c.str("mobile");
        Store.Sms sms = verified(c, mobile, "forget");
        Store.User user = c.store.userByMobile(mobile);
        if (user == null) {
            throw fail("4003", "该手机号未注册");
        }
        user.password = password(c.str("password"));
        sms.used = true;
        return ok("密码已重置", null);
    }

    private Reply login(Call c) {
        Store.User user = c.store.userByMobile(c.str("mobile"));
        if (user == null || !matches(user, c.str("password"))) {
            throw fail("4007", "账号或密码错误");
        }
        return loggedIn(c, user, "登录成功");
    }

    /** Logs in by SMS code, creating the user (with no login password) when the mobile is new. */
    private Reply quickly(Call c) {
        String mobile = mobile(c);
        Store.Sms sms = code(c, mobile, c.need("action"), c.str("verify_code"));
        Store.User user = c.store.userByMobile(mobile);
        if (user == null) {
            user = c.store.addUser(mobile, "");
        }
        sms.used = true;
        return loggedIn(c, user, "登录成功");
    }

    private Reply otherlogin(Call c) {
        bound(c);
        return ok("该账号已绑定", null);
    }

    private Reply sociallogin(Call c) {
        return loggedIn(c, bound(c), "登录成功");
    }

    /** Binds a third-party account to the mobile's user, or to a new user of that mobile and password. */
    private Reply bindmobile(Call c) {
        String type = accountType(c);
        String value = c.need("bind_account_value");
        String mobile = mobile(c);
        Store.Sms sms = code(c, mobile, c.need("action"), c.str("verify_code"));
        Store.User user = c.store.userByMobile(mobile);
        if (user == null) {
            user = c.store.addUser(mobile, password(c.str("password")));
        } else if (!matches(user, c.str("password"))) {
            throw fail("4007", "账号或密码错误");
        }
        c.store.bind(user, type, value);
        sms.used = true;
        return loggedIn(c, user, "绑定成功");
    }

    private Reply logout(Call c) {
        c.user(c.need("uid"));
        c.store.logout(c.token);
        return ok("退出成功", null);
    }

    private Reply modifypassword(Call c) {
        Store.User user = c.user(c.need("uid"));
        if (!user.password.equals(c.str("old_password"))) {
            throw fail("4008", "原密码错误");
        }
        user.password = password(c.str("new_password"));
        return ok("修改成功", null);
    }

    private Reply modifymobile(Call c) {
        Store.User user = c.user(c.need("uid"));
        String mobile = c.str("mobile");
        Store.Sms sms = verified(c, mobile, "modifymobile");
        Store.User owner = c.store.userByMobile(mobile);
        if (owner != null && owner != user) {
            throw fail("4002", "该手机号已注册");
        }
        if (!matches(user, c.str("password"))) {
            throw fail("4007", "账号或密码错误");
        }
        user.mobile = mobile;
        sms.used = true;
        return ok("修改成功", user(c, user, c.token));
    }

    private static Reply loggedIn(Call c, Store.User user, String msg) {
        return ok(msg, user(c, user, c.store.login(user)));
    }

    private static boolean matches(Store.User user, String password) {
        return !user.password.isEmpty() && user.password.equals(password);
    }

    static String mobile(Call c) {
        String mobile = c.str("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw fail("4001", "手机号格式不正确");
        }
        return mobile;
    }

    private static String password(String password) {
        if (password.length() < 6 || password.length() > 16) {
            throw fail("4006", "密码为6-16位");
        }
        return password;
    }

    /** The unused code made for the mobile and action, if it is the given one; 4005 otherwise. */
    static Store.Sms code(Call c, String mobile, String action, String code) {
        Store.Sms sms = c.store.sms(mobile, action);
        if (sms == null || sms.used || !sms.code.equals(code)) {
            throw fail("4005", "验证码错误");
        }
        return sms;
    }

    /** The unused code of the mobile and action that index/verification checked; 4005 otherwise. */
    private static Store.Sms verified(Call c, String mobile, String action) {
        Store.Sms sms = c.store.sms(mobile, action);
        if (sms == null || sms.used || !sms.verified) {
            throw fail("4005", "验证码错误");
        }
        return sms;
    }

    private static String accountType(Call c) {
        String type = c.need("bind_account_type");
        if (!ACCOUNT_TYPES.contains(type)) {
            throw fail("4000", "不支持的账号类型");
        }
        return type;
    }

    /** The user bound to the request's third-party account; 4004 when none. */
    private static Store.User bound(Call c) {
        Store.User user = c.store.userByBinding(accountType(c), c.need("bind_account_value"));
        if (user == null) {
            throw fail("4004", "该账号未绑定手机号");
        }
        return user;
    }

    /** Profile changes: each of image, username, gender and introduce that the request holds. */
    private Reply modify(Call c) {
        Store.User user = c.user(c.need("uid"));
        if (c.request.containsKey("username")) {
            String name = c.str("username").trim();
            if (name.isEmpty() || name.length() > 10) {
                throw fail("4011", "昵称为1-10个字");
            }
            user.username = name;
        }
        if (c.request.containsKey("gender")) {
            String gender = c.str("gender");
            if (!gender.equals("男") && !gender.equals("女")) {
                throw fail("4000", "性别只能是男或女");
            }
            user.gender = gender;
        }
        if (c.request.containsKey("introduce")) {
            user.introduce = c.str("introduce");
        }
        if (c.request.containsKey("image")) {
            user.avatar = c.need("image");
        }
        return ok("修改成功", user(c, user, c.token));
    }
}
