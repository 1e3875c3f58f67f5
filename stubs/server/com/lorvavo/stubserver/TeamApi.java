// Stand-in backend of this project (no real server can be had): the VIP teams, shops and rankings,
// computed from its in-memory state (the users' inviters, levels and paid orders) and the request.
package com.lorvavo.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;

/** A user's teams and their members, the VIPs they invited (shops), and the VIPs' rankings. */
final class TeamApi extends Api {

    TeamApi(StubServer server) {
        super(server);
        route("group/my", this::my);
        route("group/info", this::info);
        route("vip/shop", this::shops);
        route("vip/ranking", this::ranking);
    }

    /** The user's team (two generations, see Members). */
    private static List<Store.User> team(Members members, Store.User leader) {
        return Stream.concat(members.children(leader.uid).stream(), members.grandchildren(leader.uid).stream()).toList();
    }

    /** GroupListRes: the VIP's own team, and the team of the user's inviter. */
    private Reply my(Call c) {
        Store.User user = c.user(c.need("uid"));
        Members members = c.store.members();
        List<JSONObject> groups = new ArrayList<>();
        if (user.vip) {
            groups.add(group(c, user, "我的团队"));
        }
        if (members.parent(user) != null) {
            groups.add(group(c, members.parent(user), "所属团队"));
        }
        return ok("成功", groups);
    }

    private static JSONObject group(Call c, Store.User leader, String type) {
        JSONObject json = new JSONObject(true);
        json.put("groupType", type);
        json.put("groupLevel", c.store.members().level(leader).name);
        json.put("groupMemberCount", team(c.store.members(), leader).size());
        json.put("leaderId", leader.uid);
        json.put("leaderName", leader.username);
        json.put("leaderAvatar", c.url(leader.avatar));
        json.put("leaderMobile", leader.mobile);
        return json;
    }

    /** GroupDetailInfoRes of leader_id's team, which the user leads or is in; 4050 for any other. */
    private Reply info(Call c) {
        Store.User user = c.user(c.need("uid"));
        Members members = c.store.members();
        Store.User leader = c.store.user(c.need("leader_id"));
        if (leader == null || leader != user && !team(members, leader).contains(user)) {
            throw fail("4050", "团队不存在");
        }
        JSONObject count = new JSONObject(true);
        count.put("generation", members.children(leader.uid).size());
        count.put("twoGeneration", members.grandchildren(leader.uid).size());
        JSONObject data = new JSONObject(true);
        data.put("count", count);
        data.put("member", team(members, leader).stream().map(u -> {
            JSONObject json = new JSONObject(true);
            json.put("username", u.username);
            json.put("vipLevel", members.level(u).name);
            json.put("avatar", c.url(u.avatar));
            return json;
        }).toList());
        return ok("成功", data);
    }

    /** ShopListRes: the VIPs uid invited, each with the number of VIPs they invited; uid is the caller or in their team. */
    private Reply shops(Call c) {
        Store.User caller = c.store.user(c.store.uidOf(c.token));
        if (caller == null) {
            throw fail("4010", "登录已失效,请重新登录");
        }
        Members members = c.store.members();
        Store.User owner = c.store.user(c.need("uid"));
        if (owner == null || owner != caller && !team(members, caller).contains(owner)) {
            throw fail("4050", "店铺不存在");
        }
        return ok("成功", vipChildren(members, owner).stream().map(u -> {
            JSONObject json = new JSONObject(true);
            json.put("uid", u.uid);
            json.put("username", u.username);
            json.put("levelName", members.level(u).name);
            json.put("memberCount", vipChildren(members, u).size());
            json.put("avatar", c.url(u.avatar));
            return json;
        }).toList());
    }

    private static List<Store.User> vipChildren(Members members, Store.User u) {
        return members.children(u.uid).stream().filter(k -> k.vip).toList();
    }

    /**
     * RankingListRes of the VIPs, the first 20: share by the VIPs among their invitees, then the invitees;
     * group by the sales (paid goods amounts) of the VIP and their team; sale by those of the VIP and their invitees.
     */
    private Reply ranking(Call c) {
        c.user(c.need("uid"));
        Members members = c.store.members();
        String action = c.need("action");
        Function<Store.User, BigDecimal> sales = switch (action) {
            case "share", "sale" -> u -> sales(members, Stream.concat(Stream.of(u), members.children(u.uid).stream()));
            case "group" -> u -> sales(members, Stream.concat(Stream.of(u), team(members, u).stream()));
            default -> throw fail("4000", "不支持的 action: " + action);
        };
        Comparator<Store.User> by = action.equals("share")
                ? Comparator.comparingInt((Store.User u) -> vipChildren(members, u).size()).thenComparingInt(u -> members.children(u.uid).size())
                : Comparator.comparing(sales);
        List<Store.User> vips = c.store.users().stream().filter(u -> u.vip)
                .sorted(by.reversed().thenComparing(u -> u.uid)).limit(20).toList();
        List<JSONObject> rows = new ArrayList<>();
        for (Store.User u : vips) {
            JSONObject json = new JSONObject(true);
            json.put("rankingNum", rows.size() + 1);
            json.put("userName", u.username);
            json.put("directPushAmount", members.children(u.uid).size());
            json.put("directPushVipLevel", Long.parseLong(u.levelId));
            json.put("directPushVipLevelAmount", vipChildren(members, u).size());
            json.put("level", members.level(u).name);
            json.put("saleAmount", sales.apply(u).setScale(0, RoundingMode.HALF_UP).longValue());
            rows.add(json);
        }
        return ok("成功", rows);
    }

    private static BigDecimal sales(Members members, Stream<Store.User> users) {
        return users.map(u -> members.sales(u.uid)).reduce(BigDecimal.ZERO, BigDecimal::add);
    }
}
