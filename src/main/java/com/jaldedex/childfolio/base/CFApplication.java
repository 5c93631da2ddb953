/*
 * The application: opens the local database (greenDAO), builds the four Retrofit clients for the
 * server in NetConfig.BASE_URL, initialises the image pipeline and push, and holds the caption
 * translator and a main-thread handler.
 */
package com.jaldedex.childfolio.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jaldedex.childfolio.dao.DaoMaster;
import com.jaldedex.childfolio.dao.DaoSession;
import com.jaldedex.childfolio.net.NewTokenInterceptor;
import com.jaldedex.childfolio.net.RetrofitCommunityPostUtils;
import com.jaldedex.childfolio.net.RetrofitNewPostUtils;
import com.jaldedex.childfolio.net.RetrofitPortUtils;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.renraria.commonlibrary.net.NetConfig;
import com.youdao.localtransengine.LanguageConvert;
import com.youdao.sdk.app.YouDaoApplication;
import com.youdao.sdk.ydtranslate.Translator;

public class CFApplication extends Application {

    private static CFApplication sApplication;
    private static Handler sHandler;
    private DaoSession mDaoSession;
    private Translator mTranslator;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        sHandler = new Handler(Looper.getMainLooper());
        mDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "childfolio.db").getWritableDb()).newSession();
        Fresco.initialize(this);
        JPushInterface.init(this);
        NetConfig.BASE_URL = SpHandler.getInstance(this).getString(SpHandler.base_url, "https://us-server.example");
        updateNetwork();
    }

    public static CFApplication getApplication() {
        return sApplication;
    }

    public static Handler getHandler() {
        return sHandler;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public Translator getTranslator() {
        return mTranslator;
    }

    /**
     * Rebuilds the Retrofit clients for the current NetConfig.BASE_URL. The user and token headers
     * are added only once somebody is signed in, since NewTokenInterceptor needs the cached user.
     */
    public void updateNetwork() {
        RetrofitUtils.getInstance(this).destroy();
        RetrofitPortUtils.getInstance(this).destroy();
        RetrofitNewPostUtils.getInstance(this).destroy();
        RetrofitCommunityPostUtils.getInstance(this).destroy();
        if (ComUtils.isLogin(this)) {
            RetrofitUtils.getInstance(this).addInterceptor(new NewTokenInterceptor(this));
            RetrofitPortUtils.getInstance(this).addInterceptor(new NewTokenInterceptor(this));
            RetrofitNewPostUtils.getInstance(this).addInterceptor(new NewTokenInterceptor(this));
            RetrofitCommunityPostUtils.getInstance(this).addInterceptor(new NewTokenInterceptor(this));
        }
        RetrofitUtils.getInstance(this).build();
        RetrofitPortUtils.getInstance(this).build();
        RetrofitNewPostUtils.getInstance(this).build();
        RetrofitCommunityPostUtils.getInstance(this).build();
    }

    /**
     * Sets up the caption translator for the app's language.
     */
    public void YouDaoTranslate() {
        YouDaoApplication.init(this, "<YOUDAO_APP_KEY>");
        mTranslator = Translator.getInstance(SpHandler.getInstance(this).getInteger(SpHandler.language, 0) == 1
                ? LanguageConvert.EN2CH : LanguageConvert.CH2EN);
    }
}
