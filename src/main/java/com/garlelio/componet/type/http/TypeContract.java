/*
 * Declares the data-access contract for goods categories, goods, shops, brands, favorites, the
 * cart and app sharing, each call returning an RxJava Observable that TypePresenter subscribes to.
 * Query calls yield a Response wrapping a typed bean. The favorite and cart mutations yield a bare
 * ResponseString whose code the caller must check itself.
 */
package com.garlelio.componet.type.http;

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
import com.symerel.network.response.Response;

import io.reactivex.Observable;

public class TypeContract {
    public interface Model {
        Observable<Response<BigClassResult>> getBigClasses();

        Observable<Response<ChildClass>> getChildClasses(int class_id);

        Observable<Response<Goods>> getGoods(String class_id, int page);

        /**
         * token may be an empty string for a logged-out user, which is what
         * TypePresenter.getGoodDetail passes in that case.
         */
        Observable<Response<GoodDetail>> getGoodDetail(String token, int goodsId);

        Observable<Response<ShopListBean>> getShopInfo(String storeid);

        Observable<Response<ShopDetail>> getShopdeatil(String storeid);

        Observable<Response<ShopGoodList>> getShopGoods(String storeid, int page);

        Observable<Response<BrandResult>> getBrandList();

        /**
         * fav_id names the goods item to favorite; TypeModel sends it under the goods_id key.
         */
        Observable<ResponseString> addFavGood(String token, String fav_id);

        Observable<ResponseString> addFavShop(String token, String store_id);

        Observable<ResponseString> delFavGood(String token, String fav_id);

        Observable<ResponseString> delFavShop(String token, String store_id);

        Observable<ResponseString> addShopCar(String token, String good_Id, String number);

        Observable<Response<WeshareBean>> shareApp();
    }
}
