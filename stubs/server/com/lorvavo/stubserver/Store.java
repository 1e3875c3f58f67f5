// Stand-in backend of this project (no real server can be had): this is its in-memory state, seeded
// from stubs/server/seed.json; every answer is computed from it.
package com.lorvavo.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/** The server's state. Requests run holding its lock; its methods take it too. */
public final class Store {

    public static final class User {
        public String uid;
        public String mobile;
        /** The login password; "" cannot log in with user/login. */
        public String password;
        /** The password the app logs in to its IM service with, answered as "password". */
        public String imPassword;
        public String username;
        public String gender;
        public String introduce;
        /** A path of the server ("images/avatar.png") or a full URL. */
        public String avatar;
        public String levelId;
        public boolean vip;
        public int carCount;
        /** The user's balance (余额), applied to orders by itself. */
        public BigDecimal balance = BigDecimal.ZERO;
        /** The value of the user's substitute coupons (代品券), in yuan. */
        public BigDecimal substitute = BigDecimal.ZERO;
        /** Third-party account type ("weixin", "qq", "weibo") -> account value. */
        public final Map<String, String> bindings = new HashMap<>();
        /** The user's own invitation code (6 digits) and the uid of the VIP who invited them (null for none). */
        public String invitationCode;
        public String parent;
        /** VIP experience (signs add to it) and the VIP goods bought towards the next level. */
        public int experience;
        public BigDecimal vipSpent = BigDecimal.ZERO;
        /** The day of the last sign, "yyyy-MM-dd"; "" for never. */
        public String signDate = "";
    }

    /** An SMS code made for a mobile and action. */
    public static final class Sms {
        public final String code;
        /** Checked right by index/verification. */
        public boolean verified;
        /** Consumed by the call it was made for. */
        public boolean used;

        Sms(String code) {
            this.code = code;
        }
    }

    private final JSONObject seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private final JSONObject version;
    private final Mall mall;
    private final Orders orders;
    private final Members members;
    private final Messages messages;

    private Store(JSONObject seed) {
        this.seed = seed;
        this.version = seed.getJSONObject("version");
        this.mall = new Mall(seed);
        this.orders = new Orders(seed);
        for (Object item : seed.getJSONArray("users")) {
            JSONObject json = (JSONObject) item;
            User user = new User();
            user.uid = json.getString("uid");
            user.mobile = json.getString("mobile");
            user.password = json.getString("password");
            user.imPassword = json.getString("im_password");
            user.username = json.getString("username");
            user.gender = json.getString("gender");
            user.introduce = json.getString("introduce");
            user.avatar = json.getString("profile_image_url");
            user.levelId = json.getString("level_id");
            user.vip = json.getBooleanValue("isVip");
            user.carCount = json.getIntValue("carCount");
            user.balance = json.containsKey("balance") ? json.getBigDecimal("balance") : BigDecimal.ZERO;
            user.substitute = json.containsKey("substitute") ? json.getBigDecimal("substitute") : BigDecimal.ZERO;
            JSONObject bindings = json.getJSONObject("bindings");
            if (bindings != null) {
                bindings.forEach((type, value) -> user.bindings.put(type, (String) value));
            }
            user.invitationCode = json.getString("invitation_code");
            user.parent = json.getString("parent");
            user.experience = json.getIntValue("experience");
            users.put(user.uid, user);
        }
        this.messages = new Messages(seed);
        this.members = new Members(seed, this);
        orders.onChange = order -> {
            messages.orderChanged(order);
            members.orderChanged(order);
        };
    }

    static Store load(Path file) {
        try {
            return new Store(JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The whole seed, for areas that read their own part of it. */
    public synchronized JSONObject seed() {
        return seed;
    }

    /** The catalogue, carts and favourites. */
    public synchronized Mall mall() {
        return mall;
    }

    /** Addresses, coupons and orders. */
    public synchronized Orders orders() {
        return orders;
    }

    /** Levels, VIP goods, commissions, balance movements and the users' teams. */
    public synchronized Members members() {
        return members;
    }

    /** The users' system and order notices. */
    public synchronized Messages messages() {
        return messages;
    }

    /** For tests, as WeChat's payment notice: pays the order waiting for payment; false for any other. */
    public synchronized boolean payOrder(long orderId) {
        return orders.pay(orders.order(orderId), "微信支付");
    }

    /** For tests, as the shop (outside the app): ships the paid order; false for any other. */
    public synchronized boolean ship(long orderId) {
        return orders.ship(orders.order(orderId));
    }

    public synchronized User user(String uid) {
        return uid == null ? null : users.get(uid);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized User userByInvitationCode(String code) {
        return users.values().stream().filter(u -> code.equals(u.invitationCode)).findFirst().orElse(null);
    }

    public synchronized User userByMobile(String mobile) {
        return users.values().stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    public synchronized User userByBinding(String type, String value) {
        return users.values().stream().filter(u -> value.equals(u.bindings.get(type))).findFirst().orElse(null);
    }

    /** A new user of that mobile and login password, at level 0, not VIP, with the placeholder avatar. */
    public synchronized User addUser(String mobile, String password) {
        User user = new User();
        user.uid = String.valueOf(users.keySet().stream().mapToLong(Long::parseLong).max().orElse(10000) + 1);
        user.mobile = mobile;
        user.password = password;
        user.imPassword = "im-" + UUID.randomUUID().toString().substring(0, 8);
        user.username = "用户" + mobile.substring(mobile.length() - 4);
        user.gender = "";
        user.introduce = "";
        user.avatar = "images/avatar.png";
        user.levelId = "0";
        do {
            user.invitationCode = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
        } while (userByInvitationCode(user.invitationCode) != null);
        users.put(user.uid, user);
        messages.system(user.uid, "欢迎加入", "欢迎您注册成为会员，祝您购物愉快！");
        return user;
    }

    /** Binds the account to the user, taking it from any other user. */
    public synchronized void bind(User user, String type, String value) {
        users.values().forEach(u -> u.bindings.remove(type, value));
        user.bindings.put(type, value);
    }

    /** A new token for the user. */
    public synchronized String login(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.uid);
        return token;
    }

    public synchronized String uidOf(String token) {
        return tokens.get(token);
    }

    public synchronized void logout(String token) {
        tokens.remove(token);
    }

    /** Makes a new 6-digit code for the mobile and action, replacing any earlier one. */
    public synchronized Sms newSms(String mobile, String action) {
        Sms made = new Sms(String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
        sms.put(mobile + "|" + action, made);
        return made;
    }

    public synchronized Sms sms(String mobile, String action) {
        return sms.get(mobile + "|" + action);
    }

    /** The latest app version: {version, version_code, url, content, is_force}. */
    public synchronized JSONObject version() {
        return version;
    }

    public synchronized void setVersion(String name, int code) {
        version.put("version", name);
        version.put("version_code", code);
    }

    public synchronized void addFeedback(JSONObject feedback) {
        feedbacks.add(feedback);
    }

    public synchronized List<JSONObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }
}
