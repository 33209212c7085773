/*
 * Stand-in for the shop's server: its state, all in memory. The catalogue (classes, brands, goods,
 * stores, home page, score goods, live rooms, anchors, rates, version, articles) stays the JSON of
 * data.json; accounts, orders, recharges, SMS codes, tokens and WeChat users are typed below.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Keeps all server state in memory, and callers must hold its monitor, as ShopServer does around
 * handlers. The constructor reads accounts and orders from the data JSON with Gson. fix() sets
 * missing balances to 0.00 and missing lists to empty ones. Orders without receiver or price
 * details get them from the account's first address and the goods entry. Every id seen moves its
 * counter past it, so next() never repeats one. SMS codes are keyed by phone and type, expire
 * after ten minutes and are removed once checked.
 */
final class Store {
    static final class Account {
        int member_id;
        String phone, password, pay_pwd, nickname, sex, birthday, avatar, inviter, wx_openid, last_sign;
        BigDecimal wallet_account, kard_quan, kard_money, wallet_bi, wallet_piao;
        int point;
        List<Address> addresses;
        List<Integer> fav_goods, fav_shops, fav_anchors;
        Map<Integer, Integer> cart;
        /** kind (account, fund, card_quan, chabi, chapiao, point) -> entries, newest first */
        Map<String, List<LogEntry>> logs;
        List<Cash> cash;
        List<PointOrder> point_orders;
        Map<String, String> store_join;

        void fix() {
            BigDecimal zero = new BigDecimal("0.00");
            wallet_account = wallet_account == null ? zero : wallet_account.setScale(2);
            kard_quan = kard_quan == null ? zero : kard_quan.setScale(2);
            kard_money = kard_money == null ? zero : kard_money.setScale(2);
            wallet_bi = wallet_bi == null ? zero : wallet_bi.setScale(2);
            wallet_piao = wallet_piao == null ? zero : wallet_piao.setScale(2);
            if (addresses == null) addresses = new ArrayList<Address>();
            if (fav_goods == null) fav_goods = new ArrayList<Integer>();
            if (fav_shops == null) fav_shops = new ArrayList<Integer>();
            if (fav_anchors == null) fav_anchors = new ArrayList<Integer>();
            if (cart == null) cart = new LinkedHashMap<Integer, Integer>();
            if (logs == null) logs = new HashMap<String, List<LogEntry>>();
            if (cash == null) cash = new ArrayList<Cash>();
            if (point_orders == null) point_orders = new ArrayList<PointOrder>();
            if (nickname == null) nickname = phone;
            if (sex == null) sex = "保密";
            if (birthday == null) birthday = "";
            if (avatar == null) avatar = "";
        }

        List<LogEntry> log(String kind) {
            List<LogEntry> l = logs.get(kind);
            if (l == null) {
                l = new ArrayList<LogEntry>();
                logs.put(kind, l);
            }
            return l;
        }

        Address address(int id) {
            for (Address a : addresses) {
                if (a.address_id == id) return a;
            }
            return null;
        }
    }

    static final class Address {
        int address_id, address_is_default, province_id, city_id, district_id;
        String address_realname, address_tel_phone, address_mob_phone, area_info, address_detail, longitude, latitude;
    }

    static final class Order {
        int order_id, member_id, store_id, order_state;
        String pay_sn, add_time, reciver_name, reciver_phone, reciver_address;
        boolean deleted;
        List<Line> lines;
    }

    static final class Line {
        int goods_id, goods_num;
        String goods_price;
    }

    static final class LogEntry {
        String log_desc, log_amount, log_add_time_text;
    }

    static final class Cash {
        String pdc_amount, pdc_fee, pdc_realamount, pdc_bank_name, pdc_bank_no, pdc_bank_user, pdc_payment_state, pdc_add_time_text, pdc_payment_time_text;
    }

    static final class PointOrder {
        int point_order_id, pgoods_id, pgoods_points;
        String pgoods_name, pgoods_image, reciver_name, reciver_phone, reciver_address, add_time_text, state_desc;
    }

    static final class Recharge {
        int recharge_id, member_id, rm_id, type;
        String pay_sn, amount, add_time_text;
        /** "0" unpaid, "1" paid */
        String state;
    }

    static final class WxUser {
        int id, member_id;
        String openid;
    }

    static final class Sms {
        final String code;
        final long expires;

        Sms(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    static final String[] STATE_DESC = {"已取消", "待付款", "待发货", "待收货", "已完成"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final JsonObject data;
    final Map<Integer, Account> accounts = new LinkedHashMap<Integer, Account>();
    final Map<String, Integer> tokens = new HashMap<String, Integer>();
    final Map<String, WxUser> wxUsers = new LinkedHashMap<String, WxUser>();
    final List<Order> orders = new ArrayList<Order>();
    final List<Recharge> recharges = new ArrayList<Recharge>();
    final Map<String, Sms> sms = new HashMap<String, Sms>();
    final Map<String, String> lastSms = new HashMap<String, String>();
    final Random random = new SecureRandom();
    private final Map<String, Integer> seq = new HashMap<String, Integer>();

    Store(JsonObject data) {
        this.data = data;
        seq.put("wx", 90001);
        for (Account a : ShopServer.GSON.fromJson(data.has("accounts") ? data.get("accounts") : new JsonArray(), Account[].class)) {
            a.fix();
            accounts.put(a.member_id, a);
            bump("member", a.member_id);
            for (Address ad : a.addresses) {
                bump("address", ad.address_id);
            }
            for (PointOrder p : a.point_orders) {
                bump("point_order", p.point_order_id);
            }
            if (a.wx_openid != null) {
                WxUser w = new WxUser();
                w.id = next("wx");
                w.openid = a.wx_openid;
                w.member_id = a.member_id;
                wxUsers.put(w.openid, w);
            }
        }
        for (Order o : ShopServer.GSON.fromJson(data.has("orders") ? data.get("orders") : new JsonArray(), Order[].class)) {
            Account a = accounts.get(o.member_id);
            Address ad = a.addresses.isEmpty() ? null : a.addresses.get(0);
            if (o.reciver_name == null && ad != null) {
                o.reciver_name = ad.address_realname;
                o.reciver_phone = ad.address_mob_phone;
                o.reciver_address = ad.area_info + " " + ad.address_detail;
            }
            if (o.add_time == null) o.add_time = now();
            if (o.lines == null) o.lines = new ArrayList<Line>();
            for (Line l : o.lines) {
                if (l.goods_price == null) l.goods_price = str(goods(l.goods_id), "goods_price");
            }
            orders.add(o);
            bump("order", o.order_id);
        }
        String[][] idFields = {{"live_rooms", "room_id"}, {"anchors", "zb_id"}, {"videos", "video_id"}, {"notices", "notice_id"}};
        for (String[] k : idFields) {
            if (!data.has(k[0])) data.add(k[0], new JsonArray());
            for (JsonObject o : list(k[0])) {
                bump(k[0], num(o, k[1]));
            }
        }
    }

    // ---- ids, time, money

    int next(String kind) {
        Integer v = seq.get(kind);
        int n = v == null ? 1 : v;
        seq.put(kind, n + 1);
        return n;
    }

    private void bump(String kind, int used) {
        Integer v = seq.get(kind);
        if (v == null || v <= used) seq.put(kind, used + 1);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    String newSn(String prefix) {
        return prefix + System.currentTimeMillis() + (100 + random.nextInt(900));
    }

    // ---- catalogue access

    List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        JsonArray a = data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    JsonObject find(String key, String idField, int id) {
        for (JsonObject o : list(key)) {
            if (o.has(idField) && o.get(idField).getAsInt() == id) return o;
        }
        return null;
    }

    JsonObject goods(int id) {
        return find("goods", "goods_id", id);
    }

    JsonObject shop(int id) {
        return find("stores", "store_id", id);
    }

    JsonObject cfg(String key) {
        return data.getAsJsonObject(key);
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static int num(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? 0 : o.get(key).getAsInt();
    }

    /** The update file of the served version, or null for any other name. */
    byte[] updateFile(String name) {
        JsonObject v = cfg("version");
        if (!name.equals(str(v, "file"))) return null;
        return ("Stand-in update package of the shop app, version " + str(v, "version_name") + " (" + str(v, "version_code") + ")\n")
                .getBytes(StandardCharsets.UTF_8);
    }

    String rank(int point) {
        String name = "";
        for (JsonObject r : list("ranks")) {
            if (point >= num(r, "min_point")) name = str(r, "name");
        }
        return name;
    }

    // ---- accounts

    Account byToken(String token) {
        Integer id = token == null || token.isEmpty() ? null : tokens.get(token);
        return id == null ? null : accounts.get(id);
    }

    Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.phone.equals(phone)) return a;
        }
        return null;
    }

    Account newAccount(String phone, String password, String inviter) {
        Account a = new Account();
        a.member_id = next("member");
        a.phone = phone;
        a.password = password;
        a.inviter = inviter;
        a.fix();
        accounts.put(a.member_id, a);
        return a;
    }

    String login(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.member_id);
        return token;
    }

    void addLog(Account a, String kind, String desc, BigDecimal amount) {
        LogEntry e = new LogEntry();
        e.log_desc = desc;
        e.log_amount = (amount.signum() >= 0 ? "+" : "") + money(amount);
        e.log_add_time_text = now();
        a.log(kind).add(0, e);
    }

    void addPointLog(Account a, String desc, int points) {
        LogEntry e = new LogEntry();
        e.log_desc = desc;
        e.log_amount = (points >= 0 ? "+" : "") + points;
        e.log_add_time_text = now();
        a.log("point").add(0, e);
    }

    // ---- SMS

    String newSms(String phone, int type) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        sms.put(phone + "#" + type, new Sms(code, System.currentTimeMillis() + 10 * 60 * 1000L));
        lastSms.put(phone, code);
        return code;
    }

    /** Checks and uses up the code sent to this phone for this type. */
    void checkSms(String phone, int type, String code) {
        Sms s = sms.get(phone + "#" + type);
        if (s == null || s.expires < System.currentTimeMillis()) {
            throw Req.fail("验证码已失效，请重新获取");
        }
        if (!s.code.equals(code)) {
            throw Req.fail("验证码错误");
        }
        sms.remove(phone + "#" + type);
        lastSms.remove(phone, code);
    }

    // ---- orders

    Order order(Account a, int orderId) {
        for (Order o : orders) {
            if (o.order_id == orderId && o.member_id == a.member_id && !o.deleted) return o;
        }
        throw Req.fail("订单不存在");
    }

    BigDecimal amount(Order o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Line l : o.lines) {
            sum = sum.add(new BigDecimal(l.goods_price).multiply(BigDecimal.valueOf(l.goods_num)));
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    int countOrders(Account a, int state) {
        int n = 0;
        for (Order o : orders) {
            if (o.member_id == a.member_id && !o.deleted && o.order_state == state) n++;
        }
        return n;
    }

    static String stateDesc(int state) {
        return STATE_DESC[Math.max(0, Math.min(4, state / 10))];
    }
}
