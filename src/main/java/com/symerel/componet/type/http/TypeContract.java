/*
 * Defines the data-access contract for the category, goods, shop, favourite, cart, brand and share
 * requests. Each method returns an RxJava Observable for a single request. Requests that fetch
 * data are typed as Response<T> with a payload; add and remove actions are typed as
 * ResponseString, which the presenter checks by its code. TypeModel implements the contract and
 * TypePresenter subscribes to the streams.
 */
package com.symerel.componet.type.http;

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

/**
 * An outer holder with no members of its own, used only to group the Model interface under one
 * name.
 */
public class TypeContract {
   /**
    * Methods take raw ids, tokens and paging values, and each implementation decides how to turn
    * them into request parameters.
    */
   public interface Model{
        //大分类
        Observable<Response<BigClassResult>> getBigClasses();
        //子分类
        Observable<Response<ChildClass>> getChildClasses(int classId);
        //商品列表
        Observable<Response<Goods>> getGoods(String order, int page);
        //获取商品信息
        Observable<Response<GoodDetail>> getGoodDetail(String token, int goodsId);
        //获取店铺列表
        Observable<Response<ShopListBean>> getShopInfo(String class_id);
        //获取店铺详情
        Observable<Response<ShopDetail>> getShopdeatil(String store_id);
        //获取店铺商品列表
        Observable<Response<ShopGoodList>> getShopGoods(String class_id,int page);
        //收藏
        Observable<ResponseString> addFavGood(String token,String goodId);
        //收藏店铺
        Observable<ResponseString> addFavShop(String token,String shopId);
        //取消收藏
        Observable<ResponseString> delFavGood(String token,String goodsId);
        //取消收藏
        Observable<ResponseString> delFavShop(String token,String shopId);
        //加入购物车
        Observable<ResponseString> addShopCar(String token, String goodId, String goodsNum);
        //品牌列表
        Observable<Response<BrandResult>> getBrandList();
        //获取分享
        Observable<Response<WeshareBean>> shareApp();


    }


}
