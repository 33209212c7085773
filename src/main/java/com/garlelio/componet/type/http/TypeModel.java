/*
 * Implements the contract by delegating each call to the shared CommunityApplication.apiUtils
 * client, paired with the matching UrlConst endpoint. Seven methods first assemble key=value text
 * in a StringBuilder and pass it through ToolUtil.splist to get the params argument. The others
 * pass their raw arguments, or none. The token comes from the caller, except in getShopdeatil and
 * getShopGoods, which derive it from the login state and send an empty string when logged out.
 */
package com.garlelio.componet.type.http;

import com.symerel.application.CommunityApplication;
import com.symerel.bean.BigClassResult;
import com.symerel.bean.BrandResult;
import com.symerel.bean.ChildClass;
import com.symerel.bean.GoodDetail;
import com.symerel.bean.Goods;
import com.symerel.bean.ResponseString;
import com.symerel.bean.ShopDetail;
import com.symerel.bean.ShopGoodList;
import com.symerel.bean.ShopListBean;
import com.symerel.bean.WeshareBean;
import com.symerel.network.UrlConst;
import com.symerel.network.response.Response;
import com.symerel.utils.ToolUtil;

import io.reactivex.Observable;

public class TypeModel implements TypeContract.Model {
    @Override
    public Observable<Response<BigClassResult>> getBigClasses() {
        return CommunityApplication.apiUtils.getGoodsClass(UrlConst.goodsClass);
    }

    @Override
    public Observable<Response<ChildClass>> getChildClasses(int class_id) {
        // For class_id 12 the builder holds gc_id=12 before ToolUtil.splist produces the params
        // string.
        String params = ToolUtil.splist(new StringBuilder().append("gc_id=" + class_id));
        return CommunityApplication.apiUtils.getChildList(UrlConst.goodClassChild, params);
    }

    @Override
    public Observable<Response<Goods>> getGoods(String class_id, int page) {
        return CommunityApplication.apiUtils.getGoodList(UrlConst.goods_list, class_id, page);
    }

    @Override
    public Observable<Response<GoodDetail>> getGoodDetail(String token, int goodsId) {
        String params = ToolUtil.splist(new StringBuilder().append("goods_id=" + goodsId));
        return CommunityApplication.apiUtils.getGoodDetail(UrlConst.good_detail, token, params);
    }

    @Override
    public Observable<Response<ShopListBean>> getShopInfo(String storeid) {
        return CommunityApplication.apiUtils.getShopInfo(UrlConst.shop_info, storeid);
    }

    @Override
    public Observable<Response<ShopDetail>> getShopdeatil(String storeid) {
        String params = ToolUtil.splist(new StringBuilder().append("store_id=" + storeid));
        // The token defaults to empty so a logged-out user can still load the shop; only a
        // logged-in session supplies ToolUtil.getToken().
        String token = "";
        if (ToolUtil.hasLogin()) {
            token = ToolUtil.getToken();
        }
        return CommunityApplication.apiUtils.getShopDetail(UrlConst.shop_detail, token, params);
    }

    @Override
    public Observable<Response<ShopGoodList>> getShopGoods(String storeid, int page) {
        // Uses the same login-dependent token as getShopdeatil; storeid and page are forwarded
        // without any params string.
        String token = "";
        if (ToolUtil.hasLogin()) {
            token = ToolUtil.getToken();
        }
        return CommunityApplication.apiUtils.getShopGoods(UrlConst.shop_goods, token, storeid, page);
    }

    @Override
    public Observable<Response<BrandResult>> getBrandList() {
        return CommunityApplication.apiUtils.getBrandList(UrlConst.brand_url);
    }

    @Override
    public Observable<ResponseString> addFavGood(String token, String fav_id) {
        // The favorite id is sent under the goods_id key, not fav_id.
        String params = ToolUtil.splist(new StringBuilder().append("goods_id=" + fav_id));
        return CommunityApplication.apiUtils.addFavGood(UrlConst.addFavgood, token, params);
    }

    @Override
    public Observable<ResponseString> addFavShop(String token, String store_id) {
        String params = ToolUtil.splist(new StringBuilder().append("store_id=" + store_id));
        return CommunityApplication.apiUtils.addFavShop(UrlConst.addFavShop, token, params);
    }

    @Override
    public Observable<ResponseString> delFavGood(String token, String fav_id) {
        // Unlike its siblings, this passes fav_id straight through, so the caller must supply the
        // finished params; TypePresenter.delFavGood builds fav_id=<id> via ToolUtil.splist before
        // calling.
        return CommunityApplication.apiUtils.delFavGood(UrlConst.deleteFavgood, token, fav_id);
    }

    @Override
    public Observable<ResponseString> delFavShop(String token, String store_id) {
        String params = ToolUtil.splist(new StringBuilder().append("store_id=" + store_id));
        return CommunityApplication.apiUtils.delFavShop(UrlConst.delFavShop, token, params);
    }

    @Override
    public Observable<ResponseString> addShopCar(String token, String good_Id, String number) {
        // For good_Id 5 and number 2 the builder holds goods_id=5&quantity=2 before splist runs.
        StringBuilder msg = new StringBuilder().append("goods_id=" + good_Id);
        msg.append("&quantity=" + number);
        String params = ToolUtil.splist(msg);
        return CommunityApplication.apiUtils.addShopCar(UrlConst.addShopCar, token, params);
    }

    @Override
    public Observable<Response<WeshareBean>> shareApp() {
        // The token is read with no hasLogin check, unlike getShopdeatil and getShopGoods.
        return CommunityApplication.apiUtils.shareApp(UrlConst.share_app, ToolUtil.getToken());
    }
}
