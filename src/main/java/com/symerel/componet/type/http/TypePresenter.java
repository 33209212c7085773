/*
 * Runs the category, goods, shop, favourite, cart, brand and share requests for one IBaseView.
 * Each public method gets an Observable from TypeModel, applies the scheduler provider's
 * transformer, subscribes, and reports the outcome through mView.onSuccess or mView.onFailureMsg.
 * Payload requests pass through ResponseTransformer.handleResult and report failures with
 * ApiException.getDisplayMessage. Action requests treat code "200" as success and otherwise show
 * the server's message. Every subscription goes into one CompositeDisposable, so despose cancels
 * them all at once.
 */
package com.symerel.componet.type.http;

import com.dorsabex.media.shops.base.IBaseView;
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
import com.symerel.network.exception.ApiException;
import com.symerel.network.response.Response;
import com.symerel.network.response.ResponseTransformer;
import com.symerel.network.schedulers.BaseSchedulerProvider;
import com.symerel.utils.ToolUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class TypePresenter {
    /**
     * Source of every Observable; the presenter never caches what it returns.
     */
    private TypeModel typeModel;
    /**
     * Receives every progress, success and failure callback in this class.
     */
    private IBaseView mView;
    /**
     * Supplies the transformer that is composed onto every stream before subscribing.
     */
    private BaseSchedulerProvider schedulerProvider;
    /**
     * Collects each request's Disposable so that despose can cancel them together.
     */
    private CompositeDisposable mDisposable;

    /**
     * A fresh CompositeDisposable per presenter means one presenter's disposal never cancels
     * another presenter's requests.
     */
    public TypePresenter(TypeModel typeModel, IBaseView view, BaseSchedulerProvider schedulerProvider){
        this.typeModel=typeModel;
        this.mView=view;
        this.schedulerProvider=schedulerProvider;
        mDisposable=new CompositeDisposable();
    }

    //销毁
    public void despose(){
        // In RxJava, a disposed CompositeDisposable immediately disposes anything added later.
        // After this call, every request method still subscribes, but its subscription is
        // cancelled right away, so the presenter cannot be reused.
        mDisposable.dispose();
    }
    //品牌列表
    public void getBrandList() {
        // Runs without a progress indicator. The failure handler casts the throwable to
        // ApiException to get a display message.
        Disposable disposable=typeModel.getBrandList().compose(schedulerProvider.<Response<BrandResult>>applySchedulers())
                .compose(ResponseTransformer.<BrandResult>handleResult())
                .subscribe(brandResult -> mView.onSuccess(brandResult), throwable -> {
                    ApiException ep = (ApiException) throwable;
                    mView.onFailureMsg(ep.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    //大分类
    public void getGoodClasses(){
        // showProgress is paired with a hideProgress in both callbacks. hideProgress runs first,
        // so the indicator is cleared before the result or error reaches the view.
        mView.showProgress();
        Disposable disposable=typeModel.getBigClasses().compose(schedulerProvider.<Response<BigClassResult>>applySchedulers())
                .compose(ResponseTransformer.<BigClassResult>handleResult())
                .subscribe(bigClass -> {
                    mView.hideProgress();
                    mView.onSuccess(bigClass);
                }, throwable -> {
                    mView.hideProgress();
                    ApiException ep = (ApiException) throwable;
                    mView.onFailureMsg(ep.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    //子分类
    public void getChildClasses(int classId){
        // Like getBrandList, this shows no progress. classId goes to the model, which builds the
        // gc_id parameter.
        Disposable disposable=typeModel.getChildClasses(classId).compose(schedulerProvider.<Response<ChildClass>>applySchedulers())
                .compose(ResponseTransformer.<ChildClass>handleResult())
                .subscribe(cc -> {
                    mView.onSuccess(cc);
                }, throwable -> {
                    ApiException ep = (ApiException) throwable;
                    mView.onFailureMsg(ep.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * 获商品
     * @param order
     * @param page
     */
    public void getGoodList(String order,int page){
        // order and page go straight to the model. Nothing here checks or advances the page
        // number; that is left to the caller.
        Disposable disposable=typeModel.getGoods(order,page).compose(schedulerProvider.<Response<Goods>>applySchedulers())
                .compose(ResponseTransformer.<Goods>handleResult())
                .subscribe(goods -> {
                    mView.onSuccess(goods);
                }, throwable -> {
                    ApiException ep = (ApiException) throwable;
                    mView.onFailureMsg(ep.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }


    /**
     * 获商品详情
     * @param goodsId
     */
    public void getGoodDetail(int goodsId){
        mView.showProgress();
        // The token stays empty when the user is not logged in, so guests can still load details.
        // The model sends it alongside the goods_id parameter.
        String token="";
        if (ToolUtil.hasLogin()){
            token=ToolUtil.getToken();
        }
        Disposable disposable=typeModel.getGoodDetail(token,goodsId).compose(schedulerProvider.<Response<GoodDetail>>applySchedulers())
                .compose(ResponseTransformer.<GoodDetail>handleResult())
                .subscribe(goodDetail -> {
                    mView.hideProgress();
                    mView.onSuccess(goodDetail);
                }, throwable -> {
                    mView.hideProgress();
                    ApiException ep = (ApiException) throwable;
                    mView.onFailureMsg(ep.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }




    /**
     * 获店铺列表
     * @param class_id
     */
    public void getShopInfo(String class_id){
        mView.showProgress();
        // class_id reaches the API unchanged, through TypeModel.getShopInfo.
        Disposable disposable=typeModel.getShopInfo(class_id).compose(schedulerProvider.<Response<ShopListBean>>applySchedulers())
                .compose(ResponseTransformer.<ShopListBean>handleResult())
                .subscribe(shopListBean -> {
                    mView.hideProgress();
                    mView.onSuccess(shopListBean);
                }, throwable -> {
                    mView.hideProgress();
                    ApiException ep = (ApiException) throwable;
                    mView.onFailureMsg(ep.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * 获店铺详情
     * @param store_id
     */
    public void getShopDetail(String store_id){
        mView.showProgress();
        // The model chooses the token itself here, so this method takes only the store id.
        Disposable disposable=  typeModel.getShopdeatil(store_id).compose(schedulerProvider.<Response<ShopDetail>>applySchedulers())
                .compose(ResponseTransformer.<ShopDetail>handleResult())
                .subscribe(shopDetail -> {
                    mView.hideProgress();
                    mView.onSuccess(shopDetail);
                }, throwable -> {
                    mView.hideProgress();
                    ApiException ep = (ApiException) throwable;
                    mView.onFailureMsg(ep.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * 获店铺商品
     * @param class_id
     */
    public void getShopGoods(String class_id,int page){
        mView.showProgress();
        // Each call fetches a single page. The presenter keeps no list, so every page is delivered
        // to the view on its own.
        Disposable disposable=typeModel.getShopGoods(class_id, page).compose(schedulerProvider.<Response<ShopGoodList>>applySchedulers())
                .compose(ResponseTransformer.<ShopGoodList>handleResult())
                .subscribe(shopGoodList -> {
                    mView.hideProgress();
                    mView.onSuccess(shopGoodList);
                }, throwable -> {
                    mView.hideProgress();
                    ApiException ep = (ApiException) throwable;
                    mView.onFailureMsg(ep.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * 收藏商品
     * @param token
     * @param goodId
     */
    public void addFavGood(String token,String goodId){
        mView.showProgress();
        // Action requests skip handleResult, so the raw ResponseString reaches the subscriber. Its
        // code is compared to the string "200", and any other code, such as "400", sends the
        // server's message to onFailureMsg. Transport errors are reported with
        // throwable.getMessage() rather than an ApiException display message.
        Disposable disposable=typeModel.addFavGood(token,goodId).compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(string -> {
                    mView.hideProgress();
                    if (string.getCode().equals("200")){
                        mView.onSuccess(string);
                    }else{
                        mView.onFailureMsg(string.getMessage());
                    }
                }, throwable -> {
                    mView.hideProgress();
                    mView.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * 收藏店铺
     * @param token
     * @param shopId
     */
    public void addFavShop(final String token, final String shopId) {
        mView.showProgress();
        // Same "200" check as addFavGood. The final modifiers have no effect, since neither lambda
        // uses the parameters.
        Disposable disposable=typeModel.addFavShop(token,shopId).compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(string -> {
                    mView.hideProgress();
                    if (string.getCode().equals("200")){
                        mView.onSuccess(string);
                    }else{
                        mView.onFailureMsg(string.getMessage());
                    }
                }, throwable -> {
                    mView.hideProgress();
                    mView.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * 取消收藏商品
     * @param token
     * @param favId
     */
    public void delFavGood(String token,String favId){
        mView.showProgress();
        // Unlike the other actions, the parameter is built here instead of in the model. For favId
        // "9", the text fav_id=9 is passed through ToolUtil.splist, and the result becomes
        // TypeModel.delFavGood's goodsId argument.
        StringBuilder builder=new StringBuilder();
        builder.append("fav_id="+favId);
        String paramCode= ToolUtil.splist(builder);
        Disposable disposable=typeModel.delFavGood(token,paramCode).compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(string -> {
                    mView.hideProgress();
                    if (string.getCode().equals("200")){
                        // On success, onSuccess receives a fixed String rather than the
                        // ResponseString.
                        mView.onSuccess("取消收藏成功");
                    }else{
                        mView.onFailureMsg(string.getMessage());
                    }
                }, throwable -> {
                    mView.hideProgress();
                    mView.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }
    /**
     * 取消收藏店铺
     * @param token
     * @param shopId
     */
    public void delFavShop(String token,String shopId){
        mView.showProgress();
        // shopId is handed to the model, which builds the store_id parameter itself.
        Disposable disposable=typeModel.delFavShop(token,shopId).compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(string -> {
                    mView.hideProgress();
                    if (string.getCode().equals("200")){
                        mView.onSuccess(string);
                    }else{
                        mView.onFailureMsg(string.getMessage());
                    }
                }, throwable -> {
                    mView.hideProgress();
                    mView.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * 加入购物车
     * @param token
     * @param goodId
     * @param goodsNum
     */
    public void addShopCar(String token,String goodId, String goodsNum) {
        mView.showProgress();
        // The model builds the goods_id and quantity parameter, and goodsNum is sent exactly as
        // given.
        Disposable disposable=typeModel.addShopCar(token,goodId,goodsNum).compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(string -> {
                    mView.hideProgress();
                    if (string.getCode().equals("200")){
                        // Success sends fixed text instead of the response, so the server's own
                        // message is not passed on.
                        mView.onSuccess("加入购物车成功");
                    }else{
                        mView.onFailureMsg(string.getMessage());
                    }
                }, throwable -> {
                    mView.hideProgress();
                    mView.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * 获取分享
     */

    public void shareApp(){
        mView.showProgress();
        // A payload request with progress shown. The model reads the token itself, so no login
        // check happens here.
        Disposable disposable=typeModel.shareApp().compose(schedulerProvider.<Response<WeshareBean>>applySchedulers())
                .compose(ResponseTransformer.<WeshareBean>handleResult())
                .subscribe(wxshBean -> {
                    mView.hideProgress();
                    mView.onSuccess(wxshBean);
                }, throwable -> {
                    mView.hideProgress();
                    // As with every payload request here, the throwable is cast to ApiException
                    // before its display message is shown.
                    ApiException ep = (ApiException) throwable;
                    mView.onFailureMsg(ep.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }
}
