/*
 * Stand-in for the shop's server: the wallet (balance, 超值专区 balance, card coupons, cash-out
 * requests, transfers, recharges and their payment parameters, logs), 茶票 and 茶币 at the served
 * rates, the tea card price history, and points (daily sign-in, score goods, buying them, logs).
 */
package shopserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static shopserver.Req.fail;
import static shopserver.ShopServer.obj;
import static shopserver.Store.money;
import static shopserver.Store.num;
import static shopserver.Store.str;

final class WalletApi {
    static void register(ShopServer s) {
        s.on("getAccount", WalletApi::totals);
        s.on("account_log", r -> log(r, "account"));
        s.on("card_volume_log", r -> log(r, "fund"));
        s.on("card_quan_log", r -> log(r, "card_quan"));
        s.on("chabiLog", r -> log(r, "chabi"));
        s.on("chaPiaoLog", r -> log(r, "chapiao"));
        s.on("point_log", r -> log(r, "point"));
        s.on("accountToKaMoney", WalletApi::accountToKaMoney);
        s.on("cash_out", WalletApi::cashOut);
        s.on("cash_list", WalletApi::cashList);
        s.on("money_transfer", r -> transfer(r, false));
        s.on("card_quan_transfer", r -> transfer(r, true));
        s.on("card_volume_info", WalletApi::accountMoney);
        s.on("get_recharge_info", WalletApi::accountMoney);
        s.on("card_volume_pay", WalletApi::cardVolumePay);
        s.on("teacard_history", WalletApi::teaHistory);
        s.on("getRecharge_money", WalletApi::rechargeAmounts);
        s.on("recharge", WalletApi::recharge);
        s.bare("recharge_pay", WalletApi::rechargePay);
        s.on("recharge_list", WalletApi::rechargeList);
        s.on("getChaPiao", WalletApi::teaAccount);
        s.on("getChabi", WalletApi::teaAccount);
        s.on("chaPiaoTochaiPresent", WalletApi::chabiPresent);
        s.on("chabiPrice", WalletApi::chabiPrice);
        s.on("chaPiaoToChaBi", WalletApi::piaoToBi);
        s.on("biToAccount", WalletApi::biToAccount);
        s.on("check_sign", WalletApi::checkSign);
        s.on("point_sign", WalletApi::pointSign);
        s.on("member_point", WalletApi::scoreGoods);
        s.on("score_type", WalletApi::scoreTypes);
        s.on("point_detail", WalletApi::scoreDetail);
        s.on("point_buy", WalletApi::pointBuy);
        s.on("point_order_list", WalletApi::pointOrders);
    }

    private static BigDecimal rate(Req r, String key) {
        return new BigDecimal(str(r.store.cfg("rates"), key));
    }

    // ---- balances and logs

    static Object totals(Req r) {
        Store.Account a = r.user();
        BigDecimal recharged = BigDecimal.ZERO;
        for (Store.Recharge x : r.store.recharges) {
            if (x.member_id == a.member_id && "1".equals(x.state)) recharged = recharged.add(new BigDecimal(x.amount));
        }
        return obj("wallet_account", money(a.wallet_account), "kard_money", money(a.kard_money), "kard_quan", money(a.kard_quan),
                "wallet_bi", money(a.wallet_bi), "wallet_piao", money(a.wallet_piao), "point", a.point,
                "total_amount", money(a.wallet_account.add(a.kard_money).add(a.kard_quan)), "recharge_amount", money(recharged));
    }

    /** kinds: account (余额), fund (超值专区), card_quan (卡券), chabi, chapiao, point. */
    static Object log(Req r, String kind) {
        return ShopServer.page(r.user().log(kind), r.page(), "list");
    }

    /** The account itself, or (to_id = a member id or phone) another member, whose balances stay private. */
    static Object accountMoney(Req r) {
        Store.Account a = r.user();
        String to = r.signValue("to_id");
        if (to != null && !to.isEmpty()) {
            Store.Account other = to.matches("1\\d{10}") ? r.store.byPhone(to) : null;
            if (other == null && to.matches("\\d{1,9}")) other = r.store.accounts.get(Integer.parseInt(to));
            if (other == null) {
                throw fail("该会员不存在");
            }
            if (other != a) {
                return obj("member_id", other.member_id, "username", other.phone, "nickname", other.nickname);
            }
        }
        return obj("member_id", a.member_id, "username", a.phone, "nickname", a.nickname, "wallet_account", money(a.wallet_account),
                "kard_money", money(a.kard_money), "kard_quan", money(a.kard_quan), "wallet_piao", money(a.wallet_piao));
    }

    /** 可用余额转到超值专区余额 */
    static Object accountToKaMoney(Req r) {
        Store.Account a = r.user();
        BigDecimal m = r.money("money");
        if (m.compareTo(a.wallet_account) > 0) {
            throw fail("余额不足");
        }
        a.wallet_account = a.wallet_account.subtract(m);
        a.kard_money = a.kard_money.add(m);
        r.store.addLog(a, "account", "转入超值专区", m.negate());
        r.store.addLog(a, "fund", "余额转入", m);
        r.message = "转入成功";
        return money(a.kard_money);
    }

    static Object cashOut(Req r) {
        Store.Account a = r.user();
        String bank = r.need("bank_name", "请输入开户银行");
        String no = r.need("bank_no", "请输入银行卡号");
        String user = r.need("bank_user", "请输入开户人姓名");
        BigDecimal m = r.money("money");
        if (m.compareTo(a.wallet_account) > 0) {
            throw fail("提现金额超过可用余额");
        }
        BigDecimal fee = m.multiply(rate(r, "cash_fee_rate")).setScale(2, RoundingMode.HALF_UP);
        a.wallet_account = a.wallet_account.subtract(m);
        Store.Cash c = new Store.Cash();
        c.pdc_amount = money(m);
        c.pdc_fee = money(fee);
        c.pdc_realamount = money(m.subtract(fee));
        c.pdc_bank_name = bank;
        c.pdc_bank_no = no;
        c.pdc_bank_user = user;
        c.pdc_payment_state = "0";
        c.pdc_add_time_text = Store.now();
        c.pdc_payment_time_text = "";
        a.cash.add(0, c);
        r.store.addLog(a, "account", "提现申请", m.negate());
        r.message = "提现申请已提交";
        return null;
    }

    static Object cashList(Req r) {
        return ShopServer.page(r.user().cash, r.page(), "list");
    }

    /** Moves balance (or card coupons) to the account with that phone. */
    static Object transfer(Req r, boolean coupons) {
        Store.Account a = r.user();
        BigDecimal m = r.money("money");
        String phone = r.phone("mobile");
        Store.Account to = r.store.byPhone(phone);
        if (to == null) {
            throw fail("收款人不存在");
        }
        if (to == a) {
            throw fail("不能转给自己");
        }
        if (m.compareTo(coupons ? a.kard_quan : a.wallet_account) > 0) {
            throw fail(coupons ? "卡券余额不足" : "余额不足");
        }
        if (coupons) {
            a.kard_quan = a.kard_quan.subtract(m);
            to.kard_quan = to.kard_quan.add(m);
        } else {
            a.wallet_account = a.wallet_account.subtract(m);
            to.wallet_account = to.wallet_account.add(m);
        }
        String kind = coupons ? "card_quan" : "account";
        r.store.addLog(a, kind, "转给" + to.phone, m.negate());
        r.store.addLog(to, kind, "来自" + a.phone + "的转账", m);
        r.message = "转账成功";
        return money(coupons ? a.kard_quan : a.wallet_account);
    }

    /** Pays the unpaid orders of pay_sn from the card coupon balance. */
    static Object cardVolumePay(Req r) {
        Store.Account a = r.user();
        String sn = r.need("pay_sn", "订单不存在");
        List<Store.Order> list = new ArrayList<Store.Order>();
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.Order o : r.store.orders) {
            if (o.member_id == a.member_id && !o.deleted && sn.equals(o.pay_sn)) {
                if (o.order_state != 10) {
                    throw fail("订单不是待付款状态");
                }
                list.add(o);
                sum = sum.add(r.store.amount(o));
            }
        }
        if (list.isEmpty()) {
            throw fail("订单不存在");
        }
        if (sum.compareTo(a.kard_quan) > 0) {
            throw fail("卡券余额不足");
        }
        a.kard_quan = a.kard_quan.subtract(sum);
        for (Store.Order o : list) {
            o.order_state = 20;
        }
        r.store.addLog(a, "card_quan", "支付订单" + sn, sum.negate());
        r.message = "支付成功";
        return money(a.kard_quan);
    }

    static Object teaHistory(Req r) {
        r.user();
        return ShopServer.page(r.store.list("tea_card_prices"), r.page(), "list");
    }

    // ---- recharges

    static Object rechargeAmounts(Req r) {
        r.user();
        return obj("list", r.store.list("recharge_amounts"));
    }

    /** Creates an unpaid recharge; its pay_sn is the result, for recharge_pay. */
    static Object recharge(Req r) {
        Store.Account a = r.user();
        int rm = r.num("rm_id", "请选择充值金额");
        JsonObject amount = r.store.find("recharge_amounts", "rm_id", rm);
        if (amount == null) {
            throw fail("请选择充值金额");
        }
        Store.Recharge x = new Store.Recharge();
        x.recharge_id = r.store.next("recharge");
        x.member_id = a.member_id;
        x.rm_id = rm;
        x.type = r.signValue("type") != null && r.signValue("type").matches("\\d+") ? Integer.parseInt(r.signValue("type")) : 0;
        x.amount = str(amount, "rm_money");
        x.pay_sn = r.store.newSn("R");
        x.state = "0";
        x.add_time_text = Store.now();
        r.store.recharges.add(x);
        r.message = "充值订单已创建";
        return x.pay_sn;
    }

    static Object rechargePay(Req r) {
        Store.Account a = r.user();
        String sn = r.need("pay_sn", "充值订单不存在");
        for (Store.Recharge x : r.store.recharges) {
            if (x.member_id == a.member_id && sn.equals(x.pay_sn)) {
                if (!"0".equals(x.state)) {
                    throw fail("该充值订单已支付");
                }
                return ShopApi.payReply(r, sn, new BigDecimal(x.amount), "账户充值" + x.amount);
            }
        }
        throw fail("充值订单不存在");
    }

    static Object rechargeList(Req r) {
        Store.Account a = r.user();
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (int i = r.store.recharges.size() - 1; i >= 0; i--) {
            Store.Recharge x = r.store.recharges.get(i);
            if (x.member_id == a.member_id) {
                list.add(obj("recharge_id", x.recharge_id, "pay_sn", x.pay_sn, "amount", x.amount, "type", x.type,
                        "state", x.state, "state_desc", "1".equals(x.state) ? "已支付" : "待支付", "add_time_text", x.add_time_text));
            }
        }
        return ShopServer.page(list, r.page(), "list");
    }

    // ---- 茶票 / 茶币

    static Object teaAccount(Req r) {
        Store.Account a = r.user();
        return obj("wallet_piao", money(a.wallet_piao), "wallet_bi", money(a.wallet_bi),
                "chabi_price", money(rate(r, "chabi_price")), "presenter", rate(r, "chabi_per_chapiao").toPlainString());
    }

    static Object chabiPresent(Req r) {
        r.user();
        return obj("presenter", rate(r, "chabi_per_chapiao").toPlainString());
    }

    static Object chabiPrice(Req r) {
        r.user();
        return obj("price", money(rate(r, "chabi_price")));
    }

    /** 茶票 -> 茶币 at chabi_per_chapiao. */
    static Object piaoToBi(Req r) {
        Store.Account a = r.user();
        BigDecimal m = r.money("money");
        if (m.compareTo(a.wallet_piao) > 0) {
            throw fail("茶票不足");
        }
        BigDecimal bi = m.multiply(rate(r, "chabi_per_chapiao")).setScale(2, RoundingMode.HALF_UP);
        a.wallet_piao = a.wallet_piao.subtract(m);
        a.wallet_bi = a.wallet_bi.add(bi);
        r.store.addLog(a, "chapiao", "兑换茶币", m.negate());
        r.store.addLog(a, "chabi", "茶票兑换", bi);
        r.message = "兑换成功，获得" + money(bi) + "茶币";
        return money(a.wallet_bi);
    }

    /** 茶币 -> balance at chabi_price. */
    static Object biToAccount(Req r) {
        Store.Account a = r.user();
        BigDecimal m = r.money("money");
        if (m.compareTo(a.wallet_bi) > 0) {
            throw fail("茶币不足");
        }
        BigDecimal yuan = m.multiply(rate(r, "chabi_price")).setScale(2, RoundingMode.HALF_UP);
        a.wallet_bi = a.wallet_bi.subtract(m);
        a.wallet_account = a.wallet_account.add(yuan);
        r.store.addLog(a, "chabi", "转入余额", m.negate());
        r.store.addLog(a, "account", "茶币转入", yuan);
        r.message = "转入成功，余额增加" + money(yuan) + "元";
        return money(a.wallet_account);
    }

    // ---- points

    static Object checkSign(Req r) {
        Store.Account a = r.user();
        return obj("is_sign", LocalDate.now().toString().equals(a.last_sign), "sign_point", num(r.store.cfg("rates"), "sign_point"),
                "point", a.point);
    }

    static Object pointSign(Req r) {
        Store.Account a = r.user();
        String today = LocalDate.now().toString();
        if (today.equals(a.last_sign)) {
            throw fail("今天已经签到过了");
        }
        int points = num(r.store.cfg("rates"), "sign_point");
        a.last_sign = today;
        a.point += points;
        r.store.addPointLog(a, "每日签到", points);
        r.message = "签到成功，获得" + points + "积分";
        return a.point;
    }

    private static JsonObject scoreSummary(JsonObject g) {
        return obj("pgoods_id", g.get("pgoods_id"), "pgoods_name", str(g, "pgoods_name"), "pgoods_image", str(g, "pgoods_image"),
                "pgoods_points", num(g, "pgoods_points"), "pgoods_storage", num(g, "pgoods_storage"), "type_id", num(g, "type_id"));
    }

    /** typeid 0 = all types; points between min and max (max 0 = no upper bound). */
    static Object scoreGoods(Req r) {
        int type = r.signValue("typeid") == null ? 0 : r.num("typeid", "参数错误");
        int min = r.signValue("min") == null ? 0 : r.num("min", "参数错误");
        int max = r.signValue("max") == null ? 0 : r.num("max", "参数错误");
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject g : r.store.list("score_goods")) {
            int p = num(g, "pgoods_points");
            if ((type == 0 || num(g, "type_id") == type) && p >= min && (max == 0 || p <= max)) list.add(scoreSummary(g));
        }
        return ShopServer.page(list, r.page(), "list");
    }

    static Object scoreTypes(Req r) {
        return obj("list", r.store.list("score_types"));
    }

    static Object scoreDetail(Req r) {
        JsonObject g = r.store.find("score_goods", "pgoods_id", r.num("pg_id", "礼品不存在"));
        if (g == null) {
            throw fail("礼品不存在");
        }
        JsonObject out = scoreSummary(g);
        out.addProperty("pgoods_body", str(g, "pgoods_body"));
        Store.Account a = r.guest();
        out.addProperty("member_point", a == null ? 0 : a.point);
        return out;
    }

    /** Spends the points, takes one off the stock and records a points order to the address. */
    static Object pointBuy(Req r) {
        Store.Account a = r.user();
        JsonObject g = r.store.find("score_goods", "pgoods_id", r.num("pgoods_id", "礼品不存在"));
        if (g == null) {
            throw fail("礼品不存在");
        }
        Store.Address ad = a.address(r.num("address_id", "请选择收货地址"));
        if (ad == null) {
            throw fail("请选择收货地址");
        }
        int points = num(g, "pgoods_points");
        if (num(g, "pgoods_storage") <= 0) {
            throw fail("礼品已兑完");
        }
        if (a.point < points) {
            throw fail("积分不足");
        }
        a.point -= points;
        g.addProperty("pgoods_storage", num(g, "pgoods_storage") - 1);
        Store.PointOrder o = new Store.PointOrder();
        o.point_order_id = r.store.next("point_order");
        o.pgoods_id = num(g, "pgoods_id");
        o.pgoods_name = str(g, "pgoods_name");
        o.pgoods_image = str(g, "pgoods_image");
        o.pgoods_points = points;
        o.reciver_name = ad.address_realname;
        o.reciver_phone = ad.address_mob_phone;
        o.reciver_address = ad.area_info + " " + ad.address_detail;
        o.add_time_text = Store.now();
        o.state_desc = "待发货";
        a.point_orders.add(0, o);
        r.store.addPointLog(a, "兑换" + o.pgoods_name, -points);
        r.message = "兑换成功";
        return a.point;
    }

    static Object pointOrders(Req r) {
        return ShopServer.page(r.user().point_orders, r.page(), "list");
    }
}
