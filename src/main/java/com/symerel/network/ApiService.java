/*
 * Declares the server endpoints as Retrofit methods that return RxJava Observables. Each call
 * takes its address through @Url rather than a path in the annotation, and nothing is sent until
 * the returned Observable is subscribed. Most calls post a form with token and sign, and some add
 * page numbers, ids or other fields. getBrandList, getGoodsClass and getHomeInfo post without any
 * form, and upLoadPic is multipart. Replies are typed as Response<T>, as ResponseString, or as a
 * bare bean.
 */
package com.symerel.network;

import com.symerel.adapter.AddAddressResult;
import com.symerel.bean.*;
import com.symerel.bean.live.CreateLiveRoom;
import com.symerel.bean.live.LiveNotice;
import com.symerel.bean.live.LiveRoom;
import com.symerel.bean.live.LiveRoomList;
import com.symerel.network.response.Response;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The shop's server API. Every call posts to its UrlConst path; "sign" is ToolUtil.splist of the
 * call's name=value pairs, the other arguments travel as named fields beside it.
 */
public interface ApiService {

    @FormUrlEncoded @POST
    Observable<ResponseString> accountToKaJin(@Url String url, @Field("token") String token, @Field("sign") String sign);

    /**
     * Unlike most calls, the three region ids travel as their own int fields next to sign and are
     * sent as decimal text.
     */
    @FormUrlEncoded @POST
    Observable<Response<AddAddressResult>> addAddress(@Url String url, @Field("token") String token, @Field("sign") String sign, @Field("provinceId") int provinceId, @Field("cityId") int cityId, @Field("districtId") int districtId);

    @FormUrlEncoded @POST
    Observable<ResponseString> addFavAnchor(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> addFavGood(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> addFavShop(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> addShopCar(@Url String url, @Field("token") String token, @Field("sign") String sign);

    /**
     * The reply is parsed straight into AlipayBean, with no Response wrapper. rechargeAliPay is
     * declared the same way.
     */
    @FormUrlEncoded @POST
    Observable<AlipayBean> aliPay(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<Response<StreamsBean>> anchorLiveShow(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> cancleFavAnchor(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> cancleOrder(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> cardQuanPay(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> cardVolumePay(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> cashOut(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> chabiToAccount(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<Response<CheckPay>> chePayPwd(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> confirmReceive(@Url String url, @Field("token") String token, @Field("sign") String sign);

    /**
     * Like aliPay, this reply is parsed straight into its bean without the Response wrapper.
     */
    @FormUrlEncoded @POST
    Observable<CreateLiveNotice> createLiveNotice(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<Response<CreateLiveRoom>> createLiveRoom(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> delAddress(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> delFavGood(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> delFavShop(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> delOrder(@Url String url, @Field("token") String token, @Field("sign") String sign);

    /**
     * Sends the token alone, with no sign field.
     */
    @FormUrlEncoded @POST
    Observable<ResponseString> exit(@Url String url, @Field("token") String token);

    @FormUrlEncoded @POST
    Observable<ResponseString> finishLive(@Url String url, @Field("token") String token, @Field("sign") String sign);

    /**
     * Here the extra parameters come as a FieldMap instead of sign, and each entry becomes its own
     * form field. Retrofit throws an IllegalArgumentException for a null map, a null key or a null
     * value.
     */
    @FormUrlEncoded @POST
    Observable<Response<AboutResult>> getAboutUS(@Url String url, @Field("token") String token, @FieldMap HashMap<String, String> map);

    /**
     * Paged lists send the page as a separate int field next to sign. The screens in this document
     * only ever ask for page 1.
     */
    @FormUrlEncoded @POST
    Observable<Response<AccountLogList>> getAccountLog(@Url String url, @Field("token") String token, @Field("sign") String sign, @Field("page") int page);

    /**
     * Token only, with no sign and no page field.
     */
    @FormUrlEncoded @POST
    Observable<Response<AddressList>> getAddreList(@Url String url, @Field("token") String token);

    @FormUrlEncoded @POST
    Observable<Response<AnchorDetail>> getAnchorDetail(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<Response<FavAnchor>> getAnchorList(@Url String url, @Field("token") String token, @Field("sign") String sign, @Field("page") int page);

    @FormUrlEncoded @POST
    Observable<Response<AnchorVideoPlayBack>> getAnchorPlayBack(@Url String url, @Field("token") String token, @Field("sign") String sign, @Field("page") int page);

    @POST
    Observable<Response<BrandResult>> getBrandList(@Url String url);

    @FormUrlEncoded @POST
    Observable<Response<AccountMoney>> getCardQuanInfo(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<Response<CardQuanLogList>> getCardQuanLog(@Url String url, @Field("token") String token, @Field("sign") String sign, @Field("page") int page);

    @FormUrlEncoded @POST
    Observable<Response<CashList>> getCashList(@Url String url, @Field("token") String token, @Field("sign") String sign, @Field("page") int page);

    /**
     * Returns ChaPiaoAccount, the same bean as getChaPiao. MineChaBiActivity reads getWallet_bi
     * from it, while MineChapiaoActivity reads getWallet_piao.
     */
    @FormUrlEncoded @POST
    Observable<Response<ChaPiaoAccount>> getChabi(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<Response<ChabiLogList>> getChabiLog(@Url String url, @Field("token") String token, @Field("sign") String sign, @Field("page") int page);

    /**
     * Its ChabiPresent reply supplies the rate that MineChapiaoActivity caches and passes to the
     * exchange screen as the "presenter" extra.
     */
    @FormUrlEncoded @POST
    Observable<Response<ChabiPresent>> getChabiPresent(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<Response<ChabiPrice>> getChabiPrice(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<Response<ChaPiaoAccount>> getChaPiao(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<Response<ChapiaoLogList>> getChaPiaoLog(@Url String url, @Field("token") String token, @Field("sign") String sign, @Field("page") int page);

    /**
     * Carries sign but no token. getSms, mobileLogin, quickLogin, register, resetPwd, wxAuth and
     * wxBindPhone are declared the same way.
     */
    @FormUrlEncoded @POST
    Observable<Response<ChildClass>> getChildList(@Url String url, @Field("sign") String sign);

    /**
     * No sign: the page number is the only field beside the token. getFavShopList is built the
     * same way.
     */
    @FormUrlEncoded @POST
    Observable<Response<CollectGoodList>> getFavGood(@Url String url, @Field("token") String token, @Field("page") int page);

    @FormUrlEncoded @POST
    Observable<Response<CollectShopList>> getFavShopList(@Url String url, @Field("token") String token, @Field("page") int page);

    @FormUrlEncoded @POST
    Observable<Response<FundLogList>> getFundLog(@Url String url, @Field("token") String token, @Field("sign") String sign, @Field("page") int page);

    @FormUrlEncoded @POST
    Observable<Response<GoodDetail>> getGoodDetail(@Url String url, @Field("token") String token, @Field("sign") String sign);

    /**
     * Neither token nor sign: the sort order and the page go as plain fields.
     */
    @FormUrlEncoded @POST
    Observable<Response<Goods>> getGoodList(@Url String url, @Field("order") String order, @Field("page") int page);

    @POST
    Observable<Response<BigClassResult>> getGoodsClass(@Url String url);

    @FormUrlEncoded @POST
    Observable<Response<TeaPriceHistoryLog>> getHistoryLog(@Url String url, @Field("token") String token, @Field("sign") String sign, @Field("page") int page);

    @POST
    Observable<Response<HomeInfo>> getHomeInfo(@Url String url);

    @FormUrlEncoded @POST
    Observable<Response<ScoreGoodList>> getHomeScore(@Url String url, @Field("token") String token, @Field("sign") String sign, @Field("page") int page);

    /**
     * LiveFagment calls this once, with no page field, and lists every room in the reply.
     */
    @FormUrlEncoded @POST
    Observable<Response<LiveRoomList>> getLiveRoomList(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<Response<MemberInfo>> getMemberInfo(@Url String url, @Field("token") String token);

    @FormUrlEncoded @POST
    Observable<Response<OrderDetailBean>> getOrderDetail(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<Response<OrdersBean>> getOrders(@Url String url, @Field("token") String token, @Field("sign") String sign, @Field("page") int page);

    @FormUrlEncoded @POST
    Observable<Response<LiveNotice>> getPrepareLive(@Url String url, @Field("token") String token, @Field("sign") String sign, @Field("page") int page);

    @FormUrlEncoded @POST
    Observable<Response<RechargeAmount>> getRechargeAmount(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<Response<AccountMoney>> getRechargeInfo(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<Response<RechargeList>> getRechargeLog(@Url String url, @Field("token") String token, @Field("sign") String sign, @Field("page") int page);

    @FormUrlEncoded @POST
    Observable<Response<ScoreGoodDetail>> getScoreDetail(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<Response<ScoreLogList>> getScoreLog(@Url String url, @Field("token") String token, @Field("sign") String sign, @Field("page") int page);

    @FormUrlEncoded @POST
    Observable<Response<ScoreOrderList>> getScoreOrder(@Url String url, @Field("token") String token, @Field("sign") String sign, @Field("page") int page);

    @FormUrlEncoded @POST
    Observable<Response<ScoreTypeList>> getScoreType(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<Response<ShopDetail>> getShopDetail(@Url String url, @Field("token") String token, @Field("sign") String sign);

    /**
     * class_id goes as a String field next to the token and the page, without sign.
     */
    @FormUrlEncoded @POST
    Observable<Response<ShopGoodList>> getShopGoods(@Url String url, @Field("token") String token, @Field("class_id") String class_id, @Field("page") int page);

    /**
     * Only class_id is sent, with no token and no sign.
     */
    @FormUrlEncoded @POST
    Observable<Response<ShopListBean>> getShopInfo(@Url String url, @Field("class_id") String class_id);

    @FormUrlEncoded @POST
    Observable<Response<PointSignResult>> getSignResult(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<Response<SmsVercode>> getSms(@Url String url, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<Response<TotalAmount>> getTotalAccount(@Url String url, @Field("token") String token, @Field("sign") String sign);

    /**
     * The only field is the version code as an int, with no token or sign.
     */
    @FormUrlEncoded @POST
    Observable<Response<UpdateInfo>> getVersion(@Url String url, @Field("version_code") int versionCode);

    @FormUrlEncoded @POST
    Observable<Response<VipInfo>> getVipInfo(@Url String url, @Field("token") String token);

    @FormUrlEncoded @POST
    Observable<Response<HasSetPwd>> hasSetPayPwd(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<Response<LiveRoom>> liveRoomShow(@Url String url, @Field("token") String token, @Field("sign") String sign);

    /**
     * mobileLogin, quickLogin and register reply with UserInfo. That is the type
     * LoginActivity.onSuccess turns into the stored session.
     */
    @FormUrlEncoded @POST
    Observable<Response<UserInfo>> mobileLogin(@Url String url, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> mobileWx(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> moneyTransfer(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> piaoTochabi(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> pointBuy(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> pointsign(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<Response<UserInfo>> quickLogin(@Url String url, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> recharge(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<AlipayBean> rechargeAliPay(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<Response<WechaPayBean>> rechargeWxPay(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<Response<UserInfo>> register(@Url String url, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> resetPwd(@Url String url, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> setDefaultAdd(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> setPayPwd(@Url String url, @Field("token") String token, @Field("sign") String sign);

    /**
     * Token only, like exit, getMemberInfo and getVipInfo.
     */
    @FormUrlEncoded @POST
    Observable<Response<WeshareBean>> shareApp(@Url String url, @Field("token") String token);

    /**
     * The payload is typed as a plain String inside Response.
     */
    @FormUrlEncoded @POST
    Observable<Response<String>> storeJoin(@Url String url, @Field("token") String token, @Field("sign") String sign);

    /**
     * No password fields are declared, so the passwords from UpdateLoginPwdActivity can reach the
     * server only as part of sign.
     */
    @FormUrlEncoded @POST
    Observable<ResponseString> updateLoginPwd(@Url String url, @Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<ResponseString> updateUserInfo(@Url String url, @Field("token") String token, @Field("sign") String sign);

    /**
     * Multipart instead of a form. The token travels in the query string, each MultipartBody.Part
     * is sent as one part of the body, and there is no sign.
     */
    @Multipart @POST
    Observable<ResponseString> upLoadPic(@Url String url, @Query("token") String token, @Part List<MultipartBody.Part> parts);

    @FormUrlEncoded @POST
    Observable<Response<WechaPayBean>> wechatPay(@Url String url, @Field("token") String token, @Field("sign") String sign);

    /**
     * wxAuth and wxBindPhone share the WxAuthBean reply and carry only sign.
     */
    @FormUrlEncoded @POST
    Observable<Response<WxAuthBean>> wxAuth(@Url String url, @Field("sign") String sign);

    @FormUrlEncoded @POST
    Observable<Response<WxAuthBean>> wxBindPhone(@Url String url, @Field("sign") String sign);
}
