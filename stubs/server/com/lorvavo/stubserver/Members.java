// Stand-in backend of this project (no real server can be had): the VIP part of its in-memory state, seeded
// from stubs/server/seed.json (levels, VIP goods, coupon goods, withdrawal rules, commissions), changed by
// orders, signs, withdrawals and gifts.
package com.lorvavo.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/**
 * Levels, VIP goods, commissions and balance movements; the users' invitation codes, inviters, experience
 * and levels are in Store.User. Used under the Store's lock. The rules:
 * - A user's team: their direct invitees (first generation) and those's invitees (second generation).
 * - A paid order earns its buyer, if VIP, and the buyer's inviter, if VIP, a 销售佣金 of their level's rate
 *   (percent) of its goods amount; it arrives into the balance (an income) when the order is received.
 * - A paid VIP goods order (type 3) adds its goods amount to the buyer's vipSpent; reaching the next level's
 *   price raises the buyer to it (0 -> 1 makes a VIP), less that price, and lifts the experience to at least
 *   the level's. A new VIP's inviter, if VIP, earns a 推新奖励 of NEW_REWARD, arrived at once.
 * - A sign, once a day, adds SIGN_EXPERIENCE; a VIP whose experience reaches the next level's rises to it.
 * - Only VIPs use or give substitute coupons.
 * - A withdrawal's fee is counterRate percent of the amount, at most singleLimit (as the app reads it). It takes
 *   the amount off the balance and off the profit: the arrived commissions not yet withdrawn, which it can't pass.
 */
public final class Members {

    public static final int SIGN_EXPERIENCE = 10;
    public static final BigDecimal NEW_REWARD = new BigDecimal("50.00");
    /** Commission types by typeId (the app's icons icon_commission_type_1..7) and their CommissionListRes total keys. */
    public static final List<String> TYPES = List.of("余额变动", "公司分红", "团队分红", "销售佣金", "团长返利", "推新奖励", "月度工资", "晋级奖励");
    public static final List<String> TOTAL_KEYS = List.of("", "companyDailyBonus", "groupDailyBonus", "mySaleCommission",
            "groupLeaderMonthRebate", "newReward", "monthReward", "levelReward");

    /** A level: "0" is no VIP; experience and price (of VIP goods) each lead to it; rate of commissions. */
    public static final class Level {
        public String id;
        public String name;
        public int experience;
        public BigDecimal price;
        public BigDecimal rate;
        public List<String> description = new ArrayList<>();
    }

    /** A goods of the catalogue sold at price to users on their way to level. */
    public static final class VipGoods {
        public long goodsId;
        public String level;
        public String price;
    }

    /** The withdrawal rule of an account type (1 Alipay, 2 bank card). */
    public static final class CashRule {
        public int accountType;
        public String singleLimit;
        public String counterRate;
        public String singleMaxCounter;
        public String minCash;
    }

    public static final class Commission {
        public String uid;
        public int typeId;
        public BigDecimal amount;
        public String desc;
        /** Milliseconds. */
        public long time;
        public boolean arrived;
        public long orderId;
        public String orderSn = "";
    }

    /** A change of a user's balance: amount below 0 for an expense. */
    public static final class Movement {
        public String uid;
        public int typeId;
        public BigDecimal amount;
        public String desc;
        public long time;
        public String orderSn = "";
    }

    public final List<Level> levels;
    public final List<VipGoods> vipGoods;
    /** The goods substitute coupons buy. */
    public final List<Long> couponGoods;
    public final List<CashRule> cashRules;
    private final List<Commission> commissions = new ArrayList<>();
    private final List<Movement> movements = new ArrayList<>();
    private final Store store;

    Members(JSONObject seed, Store store) {
        this.store = store;
        JSONObject vip = seed.getJSONObject("vip");
        levels = vip.getJSONArray("levels").toJavaList(Level.class);
        vipGoods = vip.getJSONArray("goods").toJavaList(VipGoods.class);
        couponGoods = vip.getJSONArray("couponGoods").toJavaList(Long.class);
        cashRules = vip.getJSONArray("cashRules").toJavaList(CashRule.class);
        // The seeded balances hold the seeded commissions that arrived.
        for (Object item : vip.getJSONArray("commissions")) {
            JSONObject json = (JSONObject) item;
            Commission k = json.toJavaObject(Commission.class);
            k.time = json.getLongValue("time") * 1000;
            commissions.add(k);
            if (k.arrived) {
                movements.add(income(k, k.time));
            }
        }
    }

    public Level level(Store.User u) {
        return levels.stream().filter(l -> l.id.equals(u.levelId)).findFirst().orElse(levels.get(0));
    }

    /** The level above the user's, null at the top. */
    public Level next(Store.User u) {
        int i = levels.indexOf(level(u));
        return i + 1 < levels.size() ? levels.get(i + 1) : null;
    }

    /** The VIP goods of the user's next level (none at the top). */
    public List<VipGoods> nextGoods(Store.User u) {
        Level next = next(u);
        return next == null ? List.of() : vipGoods.stream().filter(v -> v.level.equals(next.id)).toList();
    }

    public Store.User parent(Store.User u) {
        return store.user(u.parent);
    }

    /** The users the user invited, in uid order. */
    public List<Store.User> children(String uid) {
        return store.users().stream().filter(u -> uid.equals(u.parent)).toList();
    }

    /** The second generation: the invitees of the user's invitees. */
    public List<Store.User> grandchildren(String uid) {
        return children(uid).stream().flatMap(c -> children(c.uid).stream()).toList();
    }

    /** The goods amount of the user's paid orders. */
    public BigDecimal sales(String uid) {
        return store.orders().orders(uid).stream().filter(o -> o.payStatus == 2)
                .map(o -> o.goodsAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /** The user's commissions, newest first. */
    public List<Commission> commissions(String uid) {
        return commissions.stream().filter(k -> k.uid.equals(uid))
                .sorted(Comparator.comparingLong((Commission k) -> k.time).reversed()).toList();
    }

    /** The user's balance movements and the balance their orders use (not cancelled ones), newest first. */
    public List<Movement> movements(String uid) {
        Stream<Movement> orders = store.orders().orders(uid).stream().filter(o -> o.orderStatus != 4 && o.balanceAmount.signum() > 0)
                .map(o -> movement(uid, 0, o.balanceAmount.negate(), "订单" + o.orderSn + "余额抵扣", o.addTime, o.orderSn));
        return Stream.concat(movements.stream().filter(m -> m.uid.equals(uid)), orders)
                .sorted(Comparator.comparingLong((Movement m) -> m.time).reversed()).toList();
    }

    private static Movement movement(String uid, int typeId, BigDecimal amount, String desc, long time, String orderSn) {
        Movement m = new Movement();
        m.uid = uid;
        m.typeId = typeId;
        m.amount = amount;
        m.desc = desc;
        m.time = time;
        m.orderSn = orderSn;
        return m;
    }

    private Commission earn(Store.User u, int typeId, BigDecimal amount, String desc, Orders.Order o) {
        Commission k = new Commission();
        k.uid = u.uid;
        k.typeId = typeId;
        k.amount = amount;
        k.desc = desc;
        k.time = System.currentTimeMillis();
        if (o != null) {
            k.orderId = o.orderId;
            k.orderSn = o.orderSn;
        }
        commissions.add(k);
        return k;
    }

    /** The commission arrives into its user's balance. */
    private void arrive(Commission k, long time) {
        Store.User u = store.user(k.uid);
        k.arrived = true;
        u.balance = u.balance.add(k.amount);
        movements.add(income(k, time));
    }

    private static Movement income(Commission k, long time) {
        return movement(k.uid, k.typeId, k.amount, TYPES.get(k.typeId) + "到账：" + k.desc, time, k.orderSn);
    }

    /** Paid: commissions and the VIP goods' level; received: the order's commissions arrive. */
    void orderChanged(Orders.Order o) {
        if (o.orderStatus == 2 && o.shippingStatus == 1) {
            Store.User parent = parent(o.user);
            for (Store.User earner : Stream.of(o.user, parent).filter(u -> u != null && u.vip).toList()) {
                BigDecimal amount = o.goodsAmount.multiply(level(earner).rate).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
                if (amount.signum() > 0) {
                    earn(earner, 3, amount, earner == o.user ? "自购订单" + o.orderSn
                            : "直属" + o.user.username + "的订单" + o.orderSn, o);
                }
            }
            if (o.orderType == 3) {
                o.user.vipSpent = o.user.vipSpent.add(o.goodsAmount);
                Level next;
                while ((next = next(o.user)) != null && o.user.vipSpent.compareTo(next.price) >= 0) {
                    o.user.vipSpent = o.user.vipSpent.subtract(next.price);
                    raise(o.user, next);
                }
            }
        } else if (o.orderStatus == 3 || o.orderStatus == 5) {
            commissions.stream().filter(k -> k.orderId == o.orderId && !k.arrived).toList()
                    .forEach(k -> arrive(k, System.currentTimeMillis()));
        }
    }

    private void raise(Store.User u, Level to) {
        boolean newVip = !u.vip;
        u.levelId = to.id;
        u.vip = true;
        u.experience = Math.max(u.experience, to.experience);
        store.messages().system(u.uid, "恭喜升级", "恭喜您成为" + to.name + "！");
        Store.User parent = parent(u);
        if (newVip && parent != null && parent.vip) {
            arrive(earn(parent, 5, NEW_REWARD, "邀请" + u.username + "成为达人", null), System.currentTimeMillis());
        }
    }

    public boolean signedToday(Store.User u) {
        return u.signDate.equals(LocalDate.now().toString());
    }

    /** Today's sign: SIGN_EXPERIENCE more, and the levels it reaches for a VIP; false when already signed. */
    public boolean sign(Store.User u) {
        if (signedToday(u)) {
            return false;
        }
        u.signDate = LocalDate.now().toString();
        u.experience += SIGN_EXPERIENCE;
        Level next;
        while (u.vip && (next = next(u)) != null && u.experience >= next.experience) {
            raise(u, next);
        }
        return true;
    }

    public CashRule cashRule(int accountType) {
        return cashRules.stream().filter(r -> r.accountType == accountType).findFirst().orElse(null);
    }

    /** The arrived commissions less the withdrawals (the only movements of type 0 kept here). */
    public BigDecimal profit(Store.User u) {
        BigDecimal arrived = commissions(u.uid).stream().filter(k -> k.arrived).map(k -> k.amount).reduce(BigDecimal.ZERO, BigDecimal::add);
        return movements.stream().filter(m -> m.uid.equals(u.uid) && m.typeId == 0).map(m -> m.amount).reduce(arrived, BigDecimal::add);
    }

    /** Takes the amount off the balance as an expense. */
    public void withdraw(Store.User u, BigDecimal amount, String desc) {
        u.balance = u.balance.subtract(amount);
        movements.add(movement(u.uid, 0, amount.negate(), desc, System.currentTimeMillis(), ""));
    }
}
