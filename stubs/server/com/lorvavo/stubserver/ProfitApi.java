// Stand-in backend of this project (no real server can be had): commissions, the balance's movements and
// withdrawals, computed from its in-memory state (Members, the users' balances) and the request. There is
// no payment service: a withdrawal only takes the amount off the balance.
package com.lorvavo.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;
import java.util.function.Predicate;

/** The commission list with its totals, the balance's movements, the withdrawal rules and withdrawals. */
final class ProfitApi extends Api {

    ProfitApi(StubServer server) {
        super(server);
        route("vip/commission", this::commission);
        route("vip/balance", this::balance);
        route("cash/rule", c -> ok("成功", c.store.members().cashRules));
        route("cash/submit", this::cash);
    }

    /** A CommissionBean. */
    private static JSONObject bean(int typeId, String money, String desc, long time, boolean arrived, String orderSn) {
        JSONObject json = new JSONObject(true);
        json.put("commissionTypeID", typeId);
        json.put("commissionType", Members.TYPES.get(typeId));
        json.put("commissionvMoney", money);
        json.put("commissionMoney", money);
        json.put("commissionDesc", desc);
        json.put("isArrival", arrived);
        json.put("commissionTime", String.format("%tF %<tT", time));
        json.put("orderSN", orderSn);
        return json;
    }

    /** CommissionListRes: today's, this month's and each type's sums, and a page of commissions. */
    private Reply commission(Call c) {
        Store.User user = c.user(c.need("uid"));
        List<Members.Commission> all = c.store.members().commissions(user.uid);
        String today = LocalDate.now().toString();
        JSONObject total = new JSONObject(true);
        total.put("todayCommission", VipApi.sum(all.stream().filter(k -> String.format("%tF", k.time).equals(today)).toList()));
        total.put("thisMonthCommission", VipApi.sum(all.stream()
                .filter(k -> String.format("%tF", k.time).startsWith(today.substring(0, 8))).toList()));
        for (int type = 1; type < Members.TYPES.size(); type++) {
            int typeId = type;
            total.put(Members.TOTAL_KEYS.get(type), VipApi.sum(all.stream().filter(k -> k.typeId == typeId).toList()));
        }
        JSONObject data = new JSONObject(true);
        data.put("total", total);
        data.put("list", MallApi.page(c, all).stream()
                .map(k -> bean(k.typeId, Orders.money(k.amount), k.desc, k.time, k.arrived, k.orderSn)).toList());
        return ok("成功", data);
    }

    /** CommissionListRes1: a page of the balance's movements, action "0" all, "1" incomes, "2" expenses. */
    private Reply balance(Call c) {
        Store.User user = c.user(c.need("uid"));
        String action = c.str("action").isEmpty() ? "0" : c.str("action");
        Predicate<Members.Movement> kind = switch (action) {
            case "0" -> m -> true;
            case "1" -> m -> m.amount.signum() > 0;
            case "2" -> m -> m.amount.signum() < 0;
            default -> throw fail("4000", "不支持的 action: " + action);
        };
        return ok("成功", MallApi.page(c, c.store.members().movements(user.uid).stream().filter(kind).toList()).stream()
                .map(m -> bean(m.typeId, (m.amount.signum() > 0 ? "+" : "") + Orders.money(m.amount), m.desc, m.time, true, m.orderSn))
                .toList());
    }

    /**
     * A withdrawal of cash_money from the balance to account_type's account (1 Alipay, whose mobile's SMS code
     * of action "cash" must be given; 2 bank card), at least minCash, at most the balance and the profit; the fee is
     * the server's own (see Members).
     */
    private Reply cash(Call c) {
        Store.User user = c.user(c.need("uid"));
        Members members = c.store.members();
        long type = MallApi.number(c, "account_type");
        Members.CashRule rule = members.cashRule((int) type);
        if (rule == null) {
            throw fail("4000", "不支持的提现方式");
        }
        String account = c.str("account").trim();
        if (account.isEmpty() || c.str("real_name").trim().isEmpty()) {
            throw fail("4080", "请填写提现账号和真实姓名");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(c.need("cash_money").trim());
        } catch (NumberFormatException e) {
            throw fail("4000", "参数格式错误 cash_money");
        }
        if (amount.compareTo(new BigDecimal(rule.minCash)) < 0) {
            throw fail("4081", "提现金额最少为" + rule.minCash + "元");
        }
        if (amount.compareTo(user.balance.min(members.profit(user))) > 0) {
            throw fail("4082", "余额不足");
        }
        Store.Sms sms = type == 1 ? AccountApi.code(c, AccountApi.mobile(c), "cash", c.str("verify_code")) : null;
        BigDecimal fee = amount.multiply(new BigDecimal(rule.counterRate)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                .min(new BigDecimal(rule.singleLimit));
        members.withdraw(user, amount, "提现至" + (type == 1 ? "支付宝" : "银行卡") + account + "，手续费" + Orders.money(fee)
                + "元，到账" + Orders.money(amount.subtract(fee)) + "元");
        if (sms != null) {
            sms.used = true;
        }
        return ok("提现申请已提交", null);
    }
}
