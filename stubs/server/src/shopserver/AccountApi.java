/*
 * Stand-in for the shop's server: accounts (SMS codes, register, password and SMS login, reset and
 * change password, logout, WeChat login and binding), the member page and profile, picture upload,
 * the merchant application, the pay password, addresses and favourites.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import static shopserver.Req.fail;
import static shopserver.ShopServer.obj;
import static shopserver.Store.str;

final class AccountApi {
    static void register(ShopServer s) {
        s.on("getSms", AccountApi::getSms);
        s.on("register_url", AccountApi::registerUser);
        s.on("mobile_login", AccountApi::mobileLogin);
        s.on("sms_login", AccountApi::smsLogin);
        s.on("forgetPwd", AccountApi::forgetPwd);
        s.on("reset_pwd", AccountApi::changePwd);
        s.on("member_out", AccountApi::logout);
        s.on("wx_Login", AccountApi::wxLogin);
        s.on("bind_wx", AccountApi::wxBindPhone);
        s.on("member_wx_login", AccountApi::bindWx);
        s.on("member_index", AccountApi::memberIndex);
        s.on("memberInfo", AccountApi::memberInfo);
        s.on("member_edit", AccountApi::memberEdit);
        s.on("uploadPic", AccountApi::uploadPic);
        s.on("store_join", AccountApi::storeJoin);
        s.on("hasSetPwd", AccountApi::hasPayPwd);
        s.on("checkPayPwd", AccountApi::checkPayPwd);
        s.on("setPayPwd", AccountApi::setPayPwd);
        s.on("address_list", AccountApi::addressList);
        s.on("addAddress", AccountApi::addAddress);
        s.on("delAddress", AccountApi::delAddress);
        s.on("setDeafultAddress", AccountApi::setDefaultAddress);
        s.on("favorite_goods", AccountApi::favGoods);
        s.on("favorite_shop", AccountApi::favShops);
        s.on("addFavgood", AccountApi::addFavGood);
        s.on("deleteFavgood", AccountApi::delFavGood);
        s.on("addFavShop", AccountApi::addFavShop);
        s.on("delFavShop", AccountApi::delFavShop);
    }

    // ---- accounts

    static Object getSms(Req r) {
        String phone = r.phone("phone");
        int type = r.num("type", "参数错误");
        if (type < 1 || type > 3) {
            throw fail("参数错误");
        }
        if (type != 1 && r.store.byPhone(phone) == null) {
            throw fail("该手机号未注册");
        }
        String code = r.store.newSms(phone, type);
        ShopServer.log("SMS code for " + phone + ": " + code);
        r.message = "验证码发送成功";
        return obj("phone", phone, "type", type);
    }

    static JsonObject userInfo(Store.Account a, String token) {
        return obj("username", a.phone, "userid", a.member_id, "key", token);
    }

    static Object registerUser(Req r) {
        String phone = r.phone("username");
        String captcha = r.need("captcha", "请输入验证码");
        String pwd = r.password("password");
        String inviter = r.need("inviter_id", "推荐人手机号不能为空");
        if (r.store.byPhone(phone) != null) {
            throw fail("该手机号已注册");
        }
        if (r.store.byPhone(inviter) == null) {
            throw fail("推荐人不存在");
        }
        r.store.checkSms(phone, 1, captcha);
        Store.Account a = r.store.newAccount(phone, pwd, inviter);
        r.message = "注册成功";
        return userInfo(a, r.store.login(a));
    }

    static Object mobileLogin(Req r) {
        String phone = r.phone("username");
        String pwd = r.need("password", "请输入密码");
        Store.Account a = r.store.byPhone(phone);
        if (a == null) {
            throw fail("该手机号未注册");
        }
        if (!a.password.equals(pwd)) {
            throw fail("密码错误");
        }
        r.message = "登录成功";
        return userInfo(a, r.store.login(a));
    }

    static Object smsLogin(Req r) {
        String phone = r.phone("username");
        String captcha = r.need("captcha", "请输入验证码");
        Store.Account a = r.store.byPhone(phone);
        if (a == null) {
            throw fail("该手机号未注册");
        }
        r.store.checkSms(phone, 2, captcha);
        r.message = "登录成功";
        return userInfo(a, r.store.login(a));
    }

    static Object forgetPwd(Req r) {
        String phone = r.phone("phone");
        String captcha = r.need("captcha", "请输入验证码");
        String pwd = r.password("password");
        Store.Account a = r.store.byPhone(phone);
        if (a == null) {
            throw fail("该手机号未注册");
        }
        r.store.checkSms(phone, 3, captcha);
        a.password = pwd;
        r.message = "重置密码成功";
        return null;
    }

    static Object changePwd(Req r) {
        Store.Account a = r.user();
        String old = r.need("oldpwd", "请输入原密码");
        String pwd = r.password("pwd");
        if (!pwd.equals(r.signValue("pwd2"))) {
            throw fail("两次输入的密码不一致");
        }
        if (!a.password.equals(old)) {
            throw fail("原密码错误");
        }
        a.password = pwd;
        r.message = "修改密码成功";
        return null;
    }

    static Object logout(Req r) {
        r.user();
        r.store.tokens.remove(r.token);
        r.message = "退出成功";
        return null;
    }

    /** The auth code names the WeChat user (there is no real WeChat here). */
    static Object wxLogin(Req r) {
        String openid = r.need("code", "微信授权失败");
        Store.WxUser w = r.store.wxUsers.get(openid);
        if (w == null) {
            w = new Store.WxUser();
            w.id = r.store.next("wx");
            w.openid = openid;
            r.store.wxUsers.put(openid, w);
        }
        Store.Account a = r.store.accounts.get(w.member_id);
        if (a == null) {
            r.message = "请绑定手机号";
            return obj("isbind", false, "userid", w.id, "username", "", "key", "");
        }
        r.message = "登录成功";
        return obj("isbind", true, "userid", a.member_id, "username", a.phone, "key", r.store.login(a));
    }

    /** A WeChat user not yet bound gives a phone: a new account, or the existing one of that phone. */
    static Object wxBindPhone(Req r) {
        String phone = r.phone("mobile");
        int wxId = r.num("userid", "微信授权失败");
        String captcha = r.need("captcha", "请输入验证码");
        Store.WxUser w = null;
        for (Store.WxUser u : r.store.wxUsers.values()) {
            if (u.id == wxId) w = u;
        }
        if (w == null) {
            throw fail("微信授权失败");
        }
        if (w.member_id != 0) {
            throw fail("该微信已绑定");
        }
        Store.Account a = r.store.byPhone(phone);
        String pwd = null;
        String inviter = null;
        if (a == null) {
            pwd = r.password("pwd");
            inviter = r.need("inviter_id", "推荐人手机号不能为空");
            if (r.store.byPhone(inviter) == null) {
                throw fail("推荐人不存在");
            }
        } else if (a.wx_openid != null) {
            throw fail("该手机号已绑定其他微信");
        }
        r.store.checkSms(phone, 1, captcha);
        if (a == null) {
            a = r.store.newAccount(phone, pwd, inviter);
        }
        a.wx_openid = w.openid;
        w.member_id = a.member_id;
        r.message = "绑定成功";
        return obj("isbind", true, "userid", a.member_id, "username", a.phone, "key", r.store.login(a));
    }

    /** The logged-in account takes the WeChat user the code names. */
    static Object bindWx(Req r) {
        Store.Account a = r.user();
        String openid = r.need("code", "微信授权失败");
        if (a.wx_openid != null) {
            throw fail("微信已绑定");
        }
        Store.WxUser w = r.store.wxUsers.get(openid);
        if (w != null && w.member_id != 0) {
            throw fail("该微信已绑定其他账号");
        }
        if (w == null) {
            w = new Store.WxUser();
            w.id = r.store.next("wx");
            w.openid = openid;
            r.store.wxUsers.put(openid, w);
        }
        w.member_id = a.member_id;
        a.wx_openid = openid;
        r.message = "绑定微信成功";
        return null;
    }

    // ---- member page and profile

    static Object memberIndex(Req r) {
        Store.Account a = r.guest();
        JsonArray goods = new JsonArray();
        for (JsonObject g : r.store.list("goods")) {
            if (g.has("recommend") && g.get("recommend").getAsBoolean()) {
                goods.add(ShopApi.goodsSummary(g));
            }
        }
        JsonObject info;
        if (a == null) {
            info = obj("is_login", false, "order_nopay_count", 0, "order_noreceipt_count", 0, "order_notakes_count", 0,
                    "kard_quan", "0.00", "kard_money", "0.00", "wallet_account", "0.00", "wallet_bi", "0.00", "wallet_piao", "0.00",
                    "point", 0, "rank", "", "avatar", "");
        } else {
            info = obj("is_login", true, "order_nopay_count", r.store.countOrders(a, 10),
                    "order_noreceipt_count", r.store.countOrders(a, 20), "order_notakes_count", r.store.countOrders(a, 30),
                    "kard_quan", Store.money(a.kard_quan), "kard_money", Store.money(a.kard_money),
                    "wallet_account", Store.money(a.wallet_account), "wallet_bi", Store.money(a.wallet_bi),
                    "wallet_piao", Store.money(a.wallet_piao), "point", a.point, "rank", r.store.rank(a.point),
                    "avatar", a.avatar, "nickname", a.nickname, "username", a.phone);
        }
        info.add("goods", goods);
        return obj("member_info", info);
    }

    static Object memberInfo(Req r) {
        Store.Account a = r.user();
        return obj("member_nickname", a.nickname, "member_sex", a.sex, "member_birthday", a.birthday,
                "member_avatar", a.avatar, "member_mobile", a.phone);
    }

    /** type 1 avatar URL, 2 nickname, 3 sex, 4 birthday (yyyy-MM-dd). */
    static Object memberEdit(Req r) {
        Store.Account a = r.user();
        int type = r.num("type", "参数错误");
        String value = r.signValue("value");
        if (type == 1) {
            a.avatar = r.need("value", "请上传头像");
        } else if (type == 2) {
            value = r.need("value", "昵称不能为空");
            if (value.length() > 20) {
                throw fail("昵称不能超过20个字");
            }
            a.nickname = value;
        } else if (type == 3) {
            if (!"男".equals(value) && !"女".equals(value) && !"保密".equals(value)) {
                throw fail("请选择性别");
            }
            a.sex = value;
        } else if (type == 4) {
            if (value == null || !value.matches("\\d{4}-\\d{2}-\\d{2}")) {
                throw fail("请选择正确的生日");
            }
            a.birthday = value;
        } else {
            throw fail("参数错误");
        }
        r.message = "修改成功";
        return null;
    }

    /** Keeps the file under the server's temp folder; the result is its URL. */
    static Object uploadPic(Req r) {
        r.user();
        if (r.fileBytes == null || r.fileBytes.length == 0) {
            throw fail("请选择图片");
        }
        String ext = "jpg";
        int dot = r.fileName == null ? -1 : r.fileName.lastIndexOf('.');
        if (dot >= 0 && r.fileName.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
            ext = r.fileName.substring(dot + 1).toLowerCase();
        }
        String name = "u" + r.store.next("upload") + "_" + Integer.toHexString(r.store.random.nextInt()) + "." + ext;
        try (FileOutputStream out = new FileOutputStream(new File(r.server.uploadDir, name))) {
            out.write(r.fileBytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        r.message = "上传成功";
        return r.server.base + "uploads/" + name;
    }

    static Object storeJoin(Req r) {
        Store.Account a = r.user();
        if (a.store_join != null) {
            throw fail("您已提交过入驻申请，请等待审核");
        }
        LinkedHashMap<String, String> app = new LinkedHashMap<String, String>();
        app.put("contacts_name", r.need("contacts_name", "请输入联系人姓名"));
        app.put("contacts_phone", r.phone("contacts_phone"));
        app.put("contacts_email", r.need("contacts_email", "请输入联系人邮箱"));
        String type = r.need("store_type", "请选择入驻类型");
        if (!type.matches("[012]")) {
            throw fail("请选择入驻类型");
        }
        app.put("store_type", type);
        app.put("company_name", r.need("company_name", "请输入公司名称"));
        app.put("business_sphere", r.signValue("business_sphere") == null ? "" : r.signValue("business_sphere"));
        app.put("add_time", Store.now());
        a.store_join = app;
        r.message = "入驻申请已提交";
        return "入驻申请已提交，请等待审核";
    }

    // ---- pay password

    static Object hasPayPwd(Req r) {
        Store.Account a = r.user();
        return obj("state", a.pay_pwd != null && !a.pay_pwd.isEmpty());
    }

    /** A wrong password is a success with state false. */
    static Object checkPayPwd(Req r) {
        Store.Account a = r.user();
        if (a.pay_pwd == null || a.pay_pwd.isEmpty()) {
            throw fail("请先设置支付密码");
        }
        boolean ok = a.pay_pwd.equals(r.signValue("pay_pwd"));
        r.message = ok ? "支付密码正确" : "支付密码错误";
        return obj("state", ok);
    }

    static Object setPayPwd(Req r) {
        Store.Account a = r.user();
        String pwd = r.need("pay_pwd", "请输入支付密码");
        if (!pwd.matches("\\d{6}")) {
            throw fail("支付密码为6位数字");
        }
        a.pay_pwd = pwd;
        r.message = "支付密码设置成功";
        return null;
    }

    // ---- addresses

    static Object addressList(Req r) {
        Store.Account a = r.user();
        List<Store.Address> list = new ArrayList<Store.Address>(a.addresses);
        Collections.sort(list, (x, y) -> y.address_is_default - x.address_is_default);
        return obj("address_list", list);
    }

    static Object addAddress(Req r) {
        Store.Account a = r.user();
        Store.Address ad = new Store.Address();
        ad.address_realname = r.need("true_name", "请输入收货人姓名");
        ad.address_tel_phone = r.phone("tel_phone");
        ad.address_mob_phone = ad.address_tel_phone;
        ad.area_info = r.need("area_info", "请选择所在地区");
        ad.address_detail = r.need("address", "请输入详细地址");
        ad.longitude = r.signValue("longitude");
        ad.latitude = r.signValue("latitude");
        ad.province_id = intField(r, "provinceId");
        ad.city_id = intField(r, "cityId");
        ad.district_id = intField(r, "districtId");
        ad.address_id = r.store.next("address");
        if ("1".equals(r.signValue("is_default")) || a.addresses.isEmpty()) {
            for (Store.Address o : a.addresses) {
                o.address_is_default = 0;
            }
            ad.address_is_default = 1;
        }
        a.addresses.add(ad);
        r.message = "添加地址成功";
        return obj("address_id", ad.address_id);
    }

    private static int intField(Req r, String key) {
        try {
            return Integer.parseInt(r.field(key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Object delAddress(Req r) {
        Store.Account a = r.user();
        Store.Address ad = a.address(r.num("address_id", "地址不存在"));
        if (ad == null) {
            throw fail("地址不存在");
        }
        a.addresses.remove(ad);
        if (ad.address_is_default == 1 && !a.addresses.isEmpty()) {
            a.addresses.get(0).address_is_default = 1;
        }
        r.message = "删除地址成功";
        return null;
    }

    static Object setDefaultAddress(Req r) {
        Store.Account a = r.user();
        Store.Address ad = a.address(r.num("address_id", "地址不存在"));
        if (ad == null) {
            throw fail("地址不存在");
        }
        for (Store.Address o : a.addresses) {
            o.address_is_default = o == ad ? 1 : 0;
        }
        r.message = "设置默认地址成功";
        return null;
    }

    // ---- favourites

    static Object favGoods(Req r) {
        Store.Account a = r.user();
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (int i = a.fav_goods.size() - 1; i >= 0; i--) {
            JsonObject g = r.store.goods(a.fav_goods.get(i));
            if (g != null) {
                list.add(ShopApi.goodsSummary(g));
            }
        }
        return ShopServer.page(list, r.page(), "favorites_list");
    }

    static Object favShops(Req r) {
        Store.Account a = r.user();
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (int i = a.fav_shops.size() - 1; i >= 0; i--) {
            JsonObject s = r.store.shop(a.fav_shops.get(i));
            if (s != null) {
                list.add(obj("store_id", s.get("store_id"), "store_name", str(s, "store_name"), "store_avatar", str(s, "store_avatar")));
            }
        }
        return ShopServer.page(list, r.page(), "favorites_list");
    }

    static Object addFavGood(Req r) {
        Store.Account a = r.user();
        int id = r.num("goods_id", "商品不存在");
        if (r.store.goods(id) == null) {
            throw fail("商品不存在");
        }
        if (a.fav_goods.contains(id)) {
            r.message = "已收藏该商品";
        } else {
            a.fav_goods.add(id);
            r.message = "收藏成功";
        }
        return null;
    }

    /** fav_id carries the goods id. */
    static Object delFavGood(Req r) {
        Store.Account a = r.user();
        int id = r.num("fav_id", "未收藏该商品");
        if (!a.fav_goods.remove(Integer.valueOf(id))) {
            throw fail("未收藏该商品");
        }
        r.message = "取消收藏成功";
        return null;
    }

    static Object addFavShop(Req r) {
        Store.Account a = r.user();
        int id = r.num("store_id", "店铺不存在");
        if (r.store.shop(id) == null) {
            throw fail("店铺不存在");
        }
        if (a.fav_shops.contains(id)) {
            r.message = "已收藏该店铺";
        } else {
            a.fav_shops.add(id);
            r.message = "收藏成功";
        }
        return null;
    }

    static Object delFavShop(Req r) {
        Store.Account a = r.user();
        int id = r.num("store_id", "未收藏该店铺");
        if (!a.fav_shops.remove(Integer.valueOf(id))) {
            throw fail("未收藏该店铺");
        }
        r.message = "取消收藏成功";
        return null;
    }
}
