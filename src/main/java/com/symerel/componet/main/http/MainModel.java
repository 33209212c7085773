package com.symerel.componet.main.http;

import com.symerel.application.CommunityApplication;
import com.symerel.bean.HomeInfo;
import com.symerel.bean.UpdateInfo;
import com.symerel.network.UrlConst;
import com.symerel.network.response.Response;

import io.reactivex.Observable;

/**
 * The main screen's calls.
 */
public class MainModel {

    /**
     * The home page: banners, tea card prices, gift bags, group-buy goods and the goods list.
     */
    public Observable<Response<HomeInfo>> getHomeInfo() {
        return CommunityApplication.apiUtils.getHomeInfo(UrlConst.home_index);
    }

    /**
     * Sends the installed version code; the answer says whether a newer version must be installed.
     */
    public Observable<Response<UpdateInfo>> getVersion(int versionCode) {
        return CommunityApplication.apiUtils.getVersion(UrlConst.version, versionCode);
    }
}
