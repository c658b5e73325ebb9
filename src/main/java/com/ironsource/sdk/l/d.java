package com.ironsource.sdk.l;

import android.os.Handler;
import android.os.Looper;

import com.chartboost.heliumsdk.impl.tp0;
import com.chartboost.heliumsdk.impl.vp0;
import com.ironsource.environment.thread.a;
import com.ironsource.sdk.utils.IronSourceStorageUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class d {

    public static d c = null;

    public Thread e;
    public final String b;
    public final JSONObject d;

    public c a_4;

    public d(String appKey, final JSONObject config) {

        this.b = appKey;

        Looper looper = a.a();
        this.a_4 = new c(looper);
        this.d = config;

        IronSourceStorageUtils.deleteFolder(c());
        IronSourceStorageUtils.makeDir(c());
    }

    public static synchronized d a(String appKey, a executor,
                                   JSONObject config){
        if (c==null){
            c = new d(appKey, config);
        }
        return c;
    }

    public final synchronized void a(){
        c = null;
        if(a_4!=null){
            a_4.a = null;
            a_4 = null;
        }
    }

    public Thread a(com.ironsource.sdk.h.c listener, String url, int connectionTimeout,int readTimeout
            , Handler uiHandler){
        if (connectionTimeout <= 0){
            connectionTimeout = d.optInt("connectionTimeout", 5);
        }
        if (readTimeout <= 0){
            readTimeout = d.optInt("readTimeout", 5);
        }

        tp0 fileRequestWorker = new tp0(listener,
                url, (int) TimeUnit.SECONDS.toMillis(connectionTimeout),
                (int) TimeUnit.SECONDS.toMillis(readTimeout), c());
        vp0 fileRequestMainThreadWorker = new vp0(fileRequestWorker, uiHandler);
        return new Thread(fileRequestMainThreadWorker);
    }

    public final void a(com.ironsource.sdk.h.c listener, String url)  {
        int connectionTimeout = d.optInt("connectionTimeout", 5);
        int readTimeout = d.optInt("readTimeout", 5);
        tp0 fileRequestWorker = new tp0(listener,
                url, (int) TimeUnit.SECONDS.toMillis(connectionTimeout),
                (int) TimeUnit.SECONDS.toMillis(readTimeout), c());
        a_4.a = listener;
        vp0 fileRequestMainThreadWorker = new vp0(fileRequestWorker, a_4);
        e = new Thread(fileRequestMainThreadWorker);
        e.start();
    }

    public final String c() {
        return IronSourceStorageUtils.buildAbsolutePathToDirInCache(b, "temp");
    }

    public final boolean b(){
       return e!=null&&e.isAlive();
    }
}
