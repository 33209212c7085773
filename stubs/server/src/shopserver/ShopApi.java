/*
 * Stand-in for the shop's server: the catalogue (classes, brands, goods, stores), the home page,
 * the version check, about-us, share data, the cart, orders and their payment. Payment is billing:
 * it hands out the pay parameters of an unpaid order and never marks anything paid.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static shopserver.Req.fail;
import static shopserver.ShopServer.obj;
import static shopserver.Store.num;
import static shopserver.Store.str;

final class ShopApi {
    static void register(ShopServer s) {
        s.on("goodsClass", ShopApi::bigClasses);
        s.on("goodClassChild", ShopApi::childClasses);
        s.on("brand_url", ShopApi::brands);
        s.on("goods_list", ShopApi::goodsList);
        s.on("good_detail", ShopApi::goodDetail);
        s.on("shop_info", ShopApi::shopList);
        s.on("shop_detail", ShopApi::shopDetail);
        s.on("shop_goods", ShopApi::shopGoods);
        s.on("addShopCar", ShopApi::addCart);
        s.on("home_index", ShopApi::home);
        s.on("version", ShopApi::version);
        s.on("about_us", ShopApi::about);
        s.on("share_app", ShopApi::share);
        s.on("orderlist", ShopApi::orderList);
        s.on("orderDetailInfo", ShopApi::orderDetail);
        s.on("cancleOrder", ShopApi::cancelOrder);
        s.on("delOrder", ShopApi::deleteOrder);
        s.on("confirmReceive", ShopApi::confirmReceive);
        s.bare("pay_url", ShopApi::payOrder);
    }

    static JsonObject goodsSummary(JsonObject g) {
        return obj("goods_id", g.get("goods_id"), "goods_name", str(g, "goods_name"), "goods_image", str(g, "goods_image"),
                "goods_price", str(g, "goods_price"), "goods_marketprice", str(g, "goods_marketprice"),
                "goods_salenum", num(g, "goods_salenum"), "store_id", num(g, "store_id"));
    }

    private static List<JsonObject> summaries(List<JsonObject> goods) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject g : goods) {
            out.add(goodsSummary(g));
        }
        return out;
    }

    private static JsonObject classSummary(JsonObject c) {
        return obj("gc_id", c.get("gc_id"), "gc_name", str(c, "gc_name"), "gc_image", str(c, "gc_image"));
    }

    /** True when the goods or store class is this class or one of its children. */
    private static boolean inClass(Store store, int gcId, int wanted) {
        JsonObject c = store.find("classes", "gc_id", gcId);
        return gcId == wanted || (c != null && num(c, "gc_parent_id") == wanted);
    }

    // ---- catalogue

    static Object bigClasses(Req r) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject c : r.store.list("classes")) {
            if (num(c, "gc_parent_id") == 0) list.add(classSummary(c));
        }
        return obj("list", list);
    }

    static Object childClasses(Req r) {
        int id = r.num("gc_id", "分类不存在");
        JsonObject parent = r.store.find("classes", "gc_id", id);
        if (parent == null) {
            throw fail("分类不存在");
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject c : r.store.list("classes")) {
            if (num(c, "gc_parent_id") == id) list.add(classSummary(c));
        }
        return obj("gc_id", id, "gc_name", str(parent, "gc_name"), "list", list);
    }

    static Object brands(Req r) {
        return obj("list", r.store.list("brands"));
    }

    /** "order": a class id (0 or empty = all), or a sort: sales, price_asc, price_desc, new. */
    static Object goodsList(Req r) {
        String order = r.field("order") == null ? "" : r.field("order");
        List<JsonObject> goods = new ArrayList<JsonObject>();
        for (JsonObject g : r.store.list("goods")) {
            if (!order.matches("[1-9]\\d*") || inClass(r.store, num(g, "gc_id"), Integer.parseInt(order))) goods.add(g);
        }
        if ("sales".equals(order)) {
            Collections.sort(goods, (a, b) -> num(b, "goods_salenum") - num(a, "goods_salenum"));
        } else if ("price_asc".equals(order) || "price_desc".equals(order)) {
            Collections.sort(goods, (a, b) -> new BigDecimal(str(a, "goods_price")).compareTo(new BigDecimal(str(b, "goods_price"))));
            if ("price_desc".equals(order)) Collections.reverse(goods);
        } else if ("new".equals(order)) {
            Collections.reverse(goods);
        }
        return ShopServer.page(summaries(goods), r.page(), "list");
    }

    static Object goodDetail(Req r) {
        int id = r.num("goods_id", "商品不存在");
        JsonObject g = r.store.goods(id);
        if (g == null) {
            throw fail("商品不存在");
        }
        Store.Account a = r.guest();
        JsonObject out = goodsSummary(g);
        JsonObject brand = r.store.find("brands", "brand_id", num(g, "brand_id"));
        out.addProperty("goods_storage", num(g, "goods_storage"));
        out.addProperty("goods_body", str(g, "goods_body"));
        out.addProperty("gc_id", num(g, "gc_id"));
        out.addProperty("brand_name", str(brand, "brand_name"));
        out.addProperty("store_name", str(r.store.shop(num(g, "store_id")), "store_name"));
        out.addProperty("is_fav", a != null && a.fav_goods.contains(id));
        return out;
    }

    private static JsonObject shopSummary(Store store, JsonObject s) {
        int id = num(s, "store_id");
        int count = 0;
        for (JsonObject g : store.list("goods")) {
            if (num(g, "store_id") == id) count++;
        }
        return obj("store_id", id, "store_name", str(s, "store_name"), "store_avatar", str(s, "store_avatar"),
                "store_desc", str(s, "store_desc"), "goods_count", count);
    }

    /** The raw "class_id": a class id (0 or empty = all stores). */
    static Object shopList(Req r) {
        String cls = r.field("class_id") == null ? "" : r.field("class_id");
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject s : r.store.list("stores")) {
            if (!cls.matches("[1-9]\\d*") || inClass(r.store, num(s, "gc_id"), Integer.parseInt(cls))) list.add(shopSummary(r.store, s));
        }
        return obj("list", list);
    }

    static Object shopDetail(Req r) {
        int id = r.num("store_id", "店铺不存在");
        JsonObject s = r.store.shop(id);
        if (s == null) {
            throw fail("店铺不存在");
        }
        Store.Account a = r.guest();
        int fans = 0;
        for (Store.Account x : r.store.accounts.values()) {
            if (x.fav_shops.contains(id)) fans++;
        }
        JsonObject out = shopSummary(r.store, s);
        out.addProperty("store_banner", str(s, "store_banner"));
        out.addProperty("store_phone", str(s, "store_phone"));
        out.addProperty("store_address", str(s, "store_address"));
        out.addProperty("fav_count", fans);
        out.addProperty("is_fav", a != null && a.fav_shops.contains(id));
        return out;
    }

    /** The raw "class_id" names the store whose goods are listed. */
    static Object shopGoods(Req r) {
        int id;
        try {
            id = Integer.parseInt(r.field("class_id"));
        } catch (RuntimeException e) {
            throw fail("店铺不存在");
        }
        if (r.store.shop(id) == null) {
            throw fail("店铺不存在");
        }
        List<JsonObject> goods = new ArrayList<JsonObject>();
        for (JsonObject g : r.store.list("goods")) {
            if (num(g, "store_id") == id) goods.add(g);
        }
        return ShopServer.page(summaries(goods), r.page(), "goods_list");
    }

    static Object addCart(Req r) {
        Store.Account a = r.user();
        int id = r.num("goods_id", "商品不存在");
        JsonObject g = r.store.goods(id);
        if (g == null) {
            throw fail("商品不存在");
        }
        int qty = r.num("quantity", "请输入正确的数量");
        if (qty <= 0) {
            throw fail("请输入正确的数量");
        }
        Integer had = a.cart.get(id);
        int total = qty + (had == null ? 0 : had);
        if (total > num(g, "goods_storage")) {
            throw fail("库存不足");
        }
        a.cart.put(id, total);
        r.message = "加入购物车成功";
        return obj("goods_id", id, "quantity", total, "cart_count", a.cart.size());
    }

    // ---- home, version, about, share

    static Object home(Req r) {
        List<JsonObject> spell = new ArrayList<JsonObject>();
        List<JsonObject> sales = new ArrayList<JsonObject>();
        for (JsonObject g : r.store.list("goods")) {
            if (g.has("spell_price")) {
                spell.add(obj("sgoods_id", g.get("goods_id"), "sgoods_name", str(g, "goods_name"),
                        "sgoods_image", str(g, "goods_image"), "sgoods_price", str(g, "spell_price")));
            }
            sales.add(goodsSummary(g));
        }
        Collections.sort(sales, (a, b) -> num(b, "goods_salenum") - num(a, "goods_salenum"));
        List<JsonObject> prices = r.store.list("tea_card_prices");
        JsonArray tea = new JsonArray();
        if (!prices.isEmpty()) {
            tea.add(obj("price", str(prices.get(0), "price"), "day", change(prices, 1), "week", change(prices, 7),
                    "month", change(prices, 30), "date", str(prices.get(0), "date")));
        }
        return obj("ads", r.store.list("ads"), "tea_card", tea, "gift_bag", r.store.list("gift_bag"),
                "spell_good", spell, "goods_sales", sales);
    }

    /** The change of the newest price against the one `back` entries older (or the oldest), as "+1.23%". */
    private static String change(List<JsonObject> prices, int back) {
        BigDecimal now = new BigDecimal(str(prices.get(0), "price"));
        BigDecimal then = new BigDecimal(str(prices.get(Math.min(back, prices.size() - 1)), "price"));
        if (then.signum() == 0) return "0.00%";
        BigDecimal pct = now.subtract(then).multiply(BigDecimal.valueOf(100)).divide(then, 2, RoundingMode.HALF_UP);
        return (pct.signum() >= 0 ? "+" : "") + pct.toPlainString() + "%";
    }

    /** version_code (a form field, or in the sign) is the app's versionCode. */
    static Object version(Req r) {
        String sent = r.field("version_code") != null ? r.field("version_code") : r.signValue("version_code");
        int app;
        try {
            app = Integer.parseInt(sent);
        } catch (RuntimeException e) {
            throw fail("版本号错误");
        }
        JsonObject v = r.store.cfg("version");
        boolean newer = num(v, "version_code") > app;
        r.message = newer ? "发现新版本" : "已是最新版本";
        return obj("version_is_up", newer, "version_url", r.server.base + "files/" + str(v, "file"),
                "version_code", num(v, "version_code"), "version_name", str(v, "version_name"), "version_desc", str(v, "note"));
    }

    static Object about(Req r) {
        JsonObject a = r.store.find("articles", "article_id", r.num("article_id", "文章不存在"));
        if (a == null) {
            throw fail("文章不存在");
        }
        return a;
    }

    static Object share(Req r) {
        JsonObject s = r.store.cfg("share");
        Store.Account a = r.guest();
        String url = str(s, "url") + (a == null ? "" : "?inviter=" + a.phone);
        return obj("url", url, "title", str(s, "title"), "description", str(s, "description"), "thumbData", str(s, "thumbData"));
    }

    // ---- orders

    /** state_type: 10 unpaid, 20 paid (awaiting shipment), 30 shipped, 40 done, 0 cancelled; none = all. */
    static Object orderList(Req r) {
        Store.Account a = r.user();
        Integer state = null;
        String st = r.signValue("state_type");
        if (st != null && !st.isEmpty()) {
            if (!st.matches("0|10|20|30|40")) {
                throw fail("订单状态错误");
            }
            state = Integer.valueOf(st);
        }
        List<Store.Order> newest = new ArrayList<Store.Order>(r.store.orders);
        Collections.sort(newest, (x, y) -> y.add_time.compareTo(x.add_time));
        Map<String, List<Store.Order>> byPay = new LinkedHashMap<String, List<Store.Order>>();
        for (Store.Order o : newest) {
            if (o.member_id != a.member_id || o.deleted || (state != null && o.order_state != state)) continue;
            if (!byPay.containsKey(o.pay_sn)) byPay.put(o.pay_sn, new ArrayList<Store.Order>());
            byPay.get(o.pay_sn).add(o);
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (Map.Entry<String, List<Store.Order>> e : byPay.entrySet()) {
            BigDecimal sum = BigDecimal.ZERO;
            boolean drop = true, cancel = true, receive = true;
            JsonArray stores = new JsonArray();
            for (Store.Order o : e.getValue()) {
                sum = sum.add(r.store.amount(o));
                drop &= o.order_state == 0 || o.order_state == 40;
                cancel &= o.order_state == 10;
                receive &= o.order_state == 30;
                stores.add(obj("store_id", o.store_id, "store_name", str(r.store.shop(o.store_id), "store_name"),
                        "order_state", o.order_state, "state_desc", Store.stateDesc(o.order_state), "extend_order_goods", lines(r.store, o)));
            }
            list.add(obj("pay_sn", e.getKey(), "pay_amount", sum.doubleValue(), "if_drop", drop, "if_cancel", cancel,
                    "if_receive", receive, "add_time", e.getValue().get(0).add_time, "goodslist", stores));
        }
        return ShopServer.page(list, r.page(), "orderlist");
    }

    private static JsonArray lines(Store store, Store.Order o) {
        JsonArray out = new JsonArray();
        for (Store.Line l : o.lines) {
            JsonObject g = store.goods(l.goods_id);
            out.add(obj("order_id", o.order_id, "goods_id", l.goods_id, "goods_name", str(g, "goods_name"),
                    "goods_image", str(g, "goods_image"), "goods_price", l.goods_price, "goods_num", l.goods_num));
        }
        return out;
    }

    static Object orderDetail(Req r) {
        Store.Account a = r.user();
        Store.Order o = r.store.order(a, r.num("order_id", "订单不存在"));
        return obj("order_id", o.order_id, "pay_sn", o.pay_sn, "store_id", o.store_id,
                "store_name", str(r.store.shop(o.store_id), "store_name"), "order_state", o.order_state,
                "state_desc", Store.stateDesc(o.order_state), "order_amount", Store.money(r.store.amount(o)),
                "add_time", o.add_time, "reciver_name", o.reciver_name, "reciver_phone", o.reciver_phone,
                "reciver_address", o.reciver_address, "if_cancel", o.order_state == 10, "if_receive", o.order_state == 30,
                "if_drop", o.order_state == 0 || o.order_state == 40, "extend_order_goods", lines(r.store, o));
    }

    static Object cancelOrder(Req r) {
        Store.Order o = r.store.order(r.user(), r.num("order_id", "订单不存在"));
        if (o.order_state != 10) {
            throw fail("只有待付款的订单可以取消");
        }
        o.order_state = 0;
        r.message = "订单已取消";
        return null;
    }

    static Object deleteOrder(Req r) {
        Store.Order o = r.store.order(r.user(), r.num("order_id", "订单不存在"));
        if (o.order_state != 0 && o.order_state != 40) {
            throw fail("只有已完成或已取消的订单可以删除");
        }
        o.deleted = true;
        r.message = "订单已删除";
        return null;
    }

    static Object confirmReceive(Req r) {
        Store.Order o = r.store.order(r.user(), r.num("order_id", "订单不存在"));
        if (o.order_state != 30) {
            throw fail("只有已发货的订单可以确认收货");
        }
        o.order_state = 40;
        r.message = "确认收货成功";
        return null;
    }

    /** pay_name alipay_app: a bare AlipayBean; wxpay_app: Response<WechaPayBean>. Nothing is marked paid. */
    static Object payOrder(Req r) {
        Store.Account a = r.user();
        String sn = r.need("pay_sn", "订单不存在");
        BigDecimal sum = BigDecimal.ZERO;
        boolean found = false;
        for (Store.Order o : r.store.orders) {
            if (o.member_id != a.member_id || o.deleted || !sn.equals(o.pay_sn)) continue;
            if (o.order_state != 10) {
                throw fail("订单不是待付款状态");
            }
            found = true;
            sum = sum.add(r.store.amount(o));
        }
        if (!found) {
            throw fail("订单不存在");
        }
        return payReply(r, sn, sum, "商城订单" + sn);
    }

    /** The pay parameters of an unpaid order or recharge, for the pay_name the request names. */
    static Object payReply(Req r, String sn, BigDecimal amount, String subject) {
        String payName = r.need("pay_name", "请选择支付方式");
        JsonObject pay = r.store.cfg("pay");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        ShopServer.log("pay parameters for " + sn + " (" + Store.money(amount) + ", " + payName + "); it stays unpaid");
        if ("wxpay_app".equals(payName)) {
            TreeMap<String, String> p = new TreeMap<String, String>();
            p.put("appid", str(pay, "wx_appid"));
            p.put("partnerid", str(pay, "wx_partnerid"));
            // Unlike WeChat Pay, where the prepayid is returned by its servers for a unified
            // order, this stub makes one locally from a SHA-256 digest of the pay_sn and the
            // amount, and no call is made to WeChat Pay.
            p.put("prepayid", "wx" + sha256(sn + "|" + Store.money(amount)).substring(0, 30));
            p.put("package", "Sign=WXPay");
            p.put("noncestr", Integer.toHexString(r.store.random.nextInt()) + Integer.toHexString(r.store.random.nextInt()));
            p.put("timestamp", time);
            // WeChat Pay signs these sorted pairs with the merchant key appended, using MD5 or
            // HMAC-SHA256. This stub appends no key and takes a plain SHA-256 digest, in
            // uppercase.
            p.put("sign", sha256(join(p)).toUpperCase());
            JsonObject result = ShopServer.GSON.toJsonTree(p).getAsJsonObject();
            result.add("packagevalue", result.remove("package"));
            result.addProperty("pay_sn", sn);
            result.addProperty("pay_amount", Store.money(amount));
            return ShopServer.envelope("200", "请在微信中完成支付", result);
        }
        if ("alipay_app".equals(payName)) {
            TreeMap<String, String> p = new TreeMap<String, String>();
            p.put("app_id", str(pay, "alipay_app_id"));
            p.put("biz_content", "{\"out_trade_no\":\"" + sn + "\",\"total_amount\":\"" + Store.money(amount) + "\",\"subject\":\"" + subject + "\"}");
            p.put("charset", "utf-8");
            p.put("method", "alipay.trade.app.pay");
            p.put("sign_type", "RSA2");
            p.put("timestamp", time);
            p.put("version", "1.0");
            String order = join(p);
            // sign_type says RSA2, which at Alipay means a Base64 RSA signature over SHA-256 made
            // with the merchant's private key. This stub appends only a hex SHA-256 digest of the
            // joined pairs, and it leaves the values unencoded.
            JsonObject out = ShopServer.envelope("200", "请在支付宝中完成支付", order + "&sign=" + sha256(order));
            out.addProperty("pay_sn", sn);
            out.addProperty("pay_amount", Store.money(amount));
            return out;
        }
        throw fail("不支持的支付方式");
    }

    private static String join(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
