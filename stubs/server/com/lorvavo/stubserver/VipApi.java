// Stand-in backend of this project (no real server can be had): the VIP centre's endpoints (application and
// upgrade goods, centre, home page, signs, substitute coupons), computed from its in-memory state (Members,
// the users) and the request. Its rules are in Members.
package com.lorvavo.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** Invitation codes, the goods that make a VIP or raise a level, the VIP centre and home, signs, coupons. */
final class VipApi extends Api {

    VipApi(StubServer server) {
        super(server);
        route("vip/verify", this::verify);
        route("vip/verifyinvitationcode", this::apply);
        route("vip/level", this::level);
        route("vip/center", this::center);
        route("vip/home", this::home);
        route("user/signinfo", c -> ok("成功", signInfo(c, c.user(c.need("uid")))));
        route("user/sign", this::sign);
        route("index/signin", this::sign);
        route("vip/coupon", this::coupon);
        route("vip/sendCoupon", this::sendCoupon);
    }

    /** CheckParamsRes: the name of the VIP whose invitation_code it is ("" for none); binds mobile as verified. */
    private Reply verify(Call c) {
        Store.User user = c.user(c.need("uid"));
        bindMobile(c, user);
        Store.User inviter = inviter(c, user);
        return ok("成功", Map.of("username", inviter == null ? "" : inviter.username));
    }

    /** With mobile or verify_code: the unused SMS code of that mobile and action binds the mobile to the user. */
    private static void bindMobile(Call c, Store.User user) {
        if (c.str("mobile").isEmpty() && c.str("verify_code").isEmpty()) {
            return;
        }
        String mobile = AccountApi.mobile(c);
        Store.Sms sms = AccountApi.code(c, mobile, c.need("action"), c.str("verify_code"));
        Store.User owner = c.store.userByMobile(mobile);
        if (owner != null && owner != user) {
            throw fail("4002", "该手机号已注册");
        }
        user.mobile = mobile;
        sms.used = true;
    }

    /** The VIP other than the user whose code invitation_code is; null for none. */
    private static Store.User inviter(Call c, Store.User user) {
        Store.User owner = c.store.userByInvitationCode(c.str("invitation_code").trim());
        return owner != null && owner != user && owner.vip ? owner : null;
    }

    /** The application goods for a user not VIP yet; a valid invitation_code makes its owner their inviter. */
    private Reply apply(Call c) {
        Store.User user = c.user(c.need("uid"));
        if (user.vip) {
            throw fail("4062", "您已经是达人了");
        }
        bindMobile(c, user);
        if (user.mobile.isEmpty()) {
            throw fail("4001", "请先绑定手机号");
        }
        Store.User inviter = inviter(c, user);
        if (user.parent == null && inviter != null) {
            user.parent = inviter.uid;
        }
        return ok("成功", offer(c, user));
    }

    /** The upgrade goods of a VIP's next level. */
    private Reply level(Call c) {
        return ok("成功", offer(c, vip(c)));
    }

    /** The user of uid, who must be a VIP; 4065 otherwise. */
    private static Store.User vip(Call c) {
        Store.User user = c.user(c.need("uid"));
        if (!user.vip) {
            throw fail("4065", "您还不是达人");
        }
        return user;
    }

    /** VipApplyGoodsListRes: the next level's goods at VIP prices, its name, what is left to spend, the date. */
    private static JSONObject offer(Call c, Store.User user) {
        Members members = c.store.members();
        Members.Level next = members.next(user);
        JSONObject data = new JSONObject(true);
        data.put("goodsList", members.nextGoods(user).stream()
                .map(v -> goodsRow(c, c.store.mall().goods(v.goodsId), v.price)).toList());
        data.put("vipName", (next == null ? members.level(user) : next).name);
        data.put("waitPay", Orders.money(next == null ? BigDecimal.ZERO : next.price.subtract(user.vipSpent).max(BigDecimal.ZERO)));
        data.put("registerDate", LocalDate.now().toString());
        return data;
    }

    /** A goods to pick (ShoppingCarGoods): one piece, at most its stock, unchecked. */
    private static JSONObject goodsRow(Call c, Mall.Goods g, String price) {
        JSONObject line = CartApi.goodsLine(c, g, null, g.stock(), price);
        line.put("goodsDesc", g.description);
        line.put("selectedCount", 1);
        line.put("isChecked", false);
        return line;
    }

    /** VipCenterRes: signed today, and the commissions waiting, arrived (less the withdrawals) and in all. */
    private Reply center(Call c) {
        Store.User user = vip(c);
        List<Members.Commission> all = c.store.members().commissions(user.uid);
        JSONObject data = new JSONObject(true);
        data.put("isSign", c.store.members().signedToday(user));
        data.put("waitProfit", sum(all.stream().filter(k -> !k.arrived).toList()));
        data.put("profit", Orders.money(c.store.members().profit(user)));
        data.put("profitCount", sum(all));
        return ok("成功", data);
    }

    static String sum(List<Members.Commission> commissions) {
        return Orders.money(commissions.stream().map(k -> k.amount).reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    /** VipHomeRes: the level and the next one, the invitation code, the commission rate and the team. */
    private Reply home(Call c) {
        Store.User user = vip(c);
        Members members = c.store.members();
        Store.User parent = members.parent(user);
        JSONObject data = new JSONObject(true);
        data.put("invitationCode", Integer.parseInt(user.invitationCode));
        data.put("vipRate", members.level(user).rate.stripTrailingZeros().toPlainString() + "%");
        data.put("vipGroup", (parent == null ? user : parent).username + "的团队");
        putLevels(data, members, user);
        data.put("promotionRules", "邀请好友成为达人，好友的每笔订单您可获得" + data.getString("vipRate") + "的销售佣金");
        return ok("成功", data);
    }

    /** The level fields VipHomeRes and SignInfoRes share; at the top level the next one is "" and the bar full. */
    private static void putLevels(JSONObject data, Members members, Store.User user) {
        Members.Level next = members.next(user);
        data.put("vipName", members.level(user).name);
        data.put("vipExperience", user.experience);
        data.put("nextVipExperience", next == null ? user.experience : next.experience);
        data.put("nextVipName", next == null ? "" : next.name);
        data.put("nextVipDescription", next == null ? List.of() : next.description);
    }

    /** SignInfoRes: what a sign adds, and the levels. */
    private static JSONObject signInfo(Call c, Store.User user) {
        JSONObject data = new JSONObject(true);
        data.put("experience", String.valueOf(Members.SIGN_EXPERIENCE));
        putLevels(data, c.store.members(), user);
        return data;
    }

    /** Today's sign; 4060 when the user signed today already. */
    private Reply sign(Call c) {
        Store.User user = c.user(c.need("uid"));
        if (!c.store.members().sign(user)) {
            throw fail("4060", "今天已经签到过了");
        }
        return ok("签到成功，经验+" + Members.SIGN_EXPERIENCE, signInfo(c, user));
    }

    /** SubstituteCouponsRes: the goods substitute coupons buy, the user's coupons (whole yuan), VIP or not. */
    private Reply coupon(Call c) {
        Store.User user = c.user(c.need("uid"));
        JSONObject data = new JSONObject(true);
        data.put("goodsList", c.store.members().couponGoods.stream().map(id -> {
            Mall.Goods g = c.store.mall().goods(id);
            return goodsRow(c, g, g.shopPrice);
        }).toList());
        data.put("userCouponNumber", user.substitute.intValue());
        data.put("canUsed", user.vip);
        return ok("成功", data);
    }

    /** Gives coupon_number yuan of the VIP's substitute coupons to to_uid; GiveCouponsRes holds what is left. */
    private Reply sendCoupon(Call c) {
        Store.User user = c.user(c.need("uid"));
        if (!user.vip) {
            throw fail("4054", "代品券暂不可使用");
        }
        Store.User to = c.store.user(c.str("to_uid").trim());
        if (to == null) {
            throw fail("4051", "该用户不存在");
        }
        if (to == user) {
            throw fail("4052", "不能赠送给自己");
        }
        long number = MallApi.number(c, "coupon_number");
        if (number < 1) {
            throw fail("4000", "请输入正确的代品券金额");
        }
        BigDecimal amount = BigDecimal.valueOf(number);
        if (user.substitute.compareTo(amount) < 0) {
            throw fail("4053", "代品券不足");
        }
        user.substitute = user.substitute.subtract(amount);
        to.substitute = to.substitute.add(amount);
        c.store.messages().system(to.uid, "收到代品券", user.username + "赠送给您" + number + "元代品券");
        return ok("赠送成功", Map.of("userCouponNumber", user.substitute.intValue()));
    }
}
