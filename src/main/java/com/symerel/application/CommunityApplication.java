package com.symerel.application;

import android.app.Application;

import com.symerel.R;
import com.symerel.dao.UserDao;
import com.symerel.network.ApiService;
import com.symerel.utils.ToolUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sets up what the whole app shares: the server API, the WeChat API and the saved session.
 */
public class CommunityApplication extends Application {
    /** The same placeholder as WXEntryActivity's (private) WX_APP_ID. */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static ApiService apiUtils;
    public static IWXAPI iwxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        // The base URL is the string resource base_url unless the system property
        // api.base.url names another server.
        String baseUrl = System.getProperty("api.base.url", getString(R.string.base_url));
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        apiUtils = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);

        iwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        iwxapi.registerApp(WX_APP_ID);

        // The session of the last run: a saved token means a logged-in user.
        UserDao.init(this);
        ToolUtil.token = UserDao.queryToken();
        if (ToolUtil.hasLogin()) {
            ToolUtil.user = UserDao.queryUser();
        }
    }
}
