/*
 * Implements the contract by forwarding each call to the shared CommunityApplication.apiUtils
 * client with the matching UrlConst endpoint. Several methods first build query-style text such as
 * goods_id=5, pass it through ToolUtil.splist, and send the result as the parameter argument.
 * Other methods pass their arguments through unchanged. Some methods read the login token
 * themselves instead of taking it from the caller. No state is kept, so every method just returns
 * the client's Observable without subscribing.
 */
package com.symerel.componet.type.http;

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

/**
 * Holds no fields, so one instance can serve any number of presenters.
 */
public class TypeModel implements TypeContract.Model {
    @Override
    public Observable<Response<BigClassResult>> getBigClasses(){
        return CommunityApplication.apiUtils.getGoodsClass(UrlConst.goodsClass);
    }

    @Override
    public Observable<Response<BrandResult>> getBrandList(){
        return CommunityApplication.apiUtils.getBrandList(UrlConst.brand_url);
    }

    @Override
    public Observable<ResponseString> delFavGood(String token, String goodsId) {
        // goodsId is forwarded as is, with no builder or splist step, so the caller must supply an
        // already prepared parameter. TypePresenter.delFavGood builds fav_id=… and runs it through
        // ToolUtil.splist before calling here.
        return CommunityApplication.apiUtils.delFavGood(UrlConst.deleteFavgood,token, goodsId);
    }

    @Override
    public Observable<Response<WeshareBean>> shareApp() {
        // The token is read directly with no hasLogin check, unlike getShopdeatil and
        // getShopGoods.
        return CommunityApplication.apiUtils.shareApp(UrlConst.share_app, ToolUtil.getToken());
    }


    @Override
    public Observable<ResponseString> addShopCar(String token,String goodId, String goodsNum) {
        StringBuilder builder=new StringBuilder();
        // Values are concatenated exactly as given, with no escaping. For goodId "12" and goodsNum
        // "3", the builder holds goods_id=12&quantity=3 before splist.
        builder.append("goods_id="+goodId);
        builder.append("&quantity="+goodsNum);
        // The API call receives splist's result rather than the raw query text.
        String paramCode=ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.addShopCar(UrlConst.addShopCar,token,paramCode);
    }

    @Override
    public Observable<Response<ChildClass>> getChildClasses(int classId) {
        StringBuilder builder=new StringBuilder();
        // classId is an int, so classId 7 becomes gc_id=7.
        builder.append("gc_id="+classId);
        String paramCode=ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.getChildList(UrlConst.goodClassChild,paramCode);
    }

    @Override
    public Observable<Response<Goods>> getGoods(String order, int page) {
        // order and page go to the client as separate arguments, with no splist step.
        return CommunityApplication.apiUtils.getGoodList(UrlConst.goods_list, order, page);
    }

    @Override
    public Observable<Response<GoodDetail>> getGoodDetail(String token, int goodsId) {
        StringBuilder builder=new StringBuilder();
        builder.append("goods_id="+goodsId);
        String paramCode=ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.getGoodDetail(UrlConst.good_detail,token,paramCode);
    }

    @Override
    public Observable<Response<ShopListBean>> getShopInfo(String class_id) {
        // class_id is passed raw, unlike the store_id values that are wrapped further down.
        return CommunityApplication.apiUtils.getShopInfo(UrlConst.shop_info,class_id);
    }

    @Override
    public Observable<Response<ShopDetail>> getShopdeatil(String store_id) {
        StringBuilder builder=new StringBuilder();
        builder.append("store_id="+store_id);
        String paramCode=ToolUtil.splist(builder);
        // The token defaults to an empty string, so a logged-out user still requests shop details,
        // with an empty token rather than null.
        String token="";
        if (ToolUtil.hasLogin()) {
            token = ToolUtil.getToken();
        }
        return CommunityApplication.apiUtils.getShopDetail(UrlConst.shop_detail,token,paramCode);
    }

    @Override
    public Observable<Response<ShopGoodList>> getShopGoods(String class_id,int page) {
        String tokon="";

        // Uses the same login-dependent token rule as getShopdeatil. class_id and page are passed
        // through without a builder.
        if (ToolUtil.hasLogin()){
            tokon=ToolUtil.getToken();
        }
        return CommunityApplication.apiUtils.getShopGoods(UrlConst.shop_goods,tokon,class_id,page);
    }


    @Override
    public Observable<ResponseString> addFavGood(String token,String goodId) {
        StringBuilder builder=new StringBuilder();
        // Same goods_id parameter shape as addShopCar, but without the quantity.
        builder.append("goods_id="+goodId);
        String paramCode=ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.addFavGood(UrlConst.addFavgood,token,paramCode);
    }

    @Override
    public Observable<ResponseString> addFavShop(String token,String shopId) {
        StringBuilder builder=new StringBuilder();
        // addFavShop and delFavShop build identical store_id parameters and differ only in the
        // endpoint.
        builder.append("store_id="+shopId);
        String paramCode=ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.addFavShop(UrlConst.addFavShop,token,paramCode);
    }

    @Override
    public Observable<ResponseString> delFavShop(String token, String shopId) {
        StringBuilder builder=new StringBuilder();
        builder.append("store_id="+shopId);
        String paramCode=ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.delFavShop(UrlConst.delFavShop,token,paramCode);
    }
}
