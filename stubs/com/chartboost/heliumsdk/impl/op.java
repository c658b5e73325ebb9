// Stand-in for the Play Install Referrer library's client: binds the Play Store's referrer service and
// asks it (call 1, the package name in) for the referrer Bundle; where nothing is bound, SERVICE_UNAVAILABLE.
package com.chartboost.heliumsdk.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public class op extends InstallReferrerClient {
    public int a_4; // 0 disconnected, 1 connecting, 2 connected, 3 closed
    public final Context b;
    public IBinder c;
    public ServiceConnection d;

    public op(Context context) {
        b = context;
    }

    public void c(final InstallReferrerStateListener listener) {
        a_4 = 1;
        d = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                c = service;
                a_4 = service == null ? 0 : 2;
                listener.onInstallReferrerSetupFinished(service == null
                        ? InstallReferrerResponse.SERVICE_UNAVAILABLE : InstallReferrerResponse.OK);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                c = null;
                a_4 = 0;
                listener.onInstallReferrerServiceDisconnected();
            }
        };
        Intent intent = new Intent().setComponent(new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
        if (!b.bindService(intent, d, Context.BIND_AUTO_CREATE)) {
            d = null;
            a_4 = 0;
            listener.onInstallReferrerSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE);
        }
    }

    @Override
    public ReferrerDetails getInstallReferrer() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeString(b.getPackageName());
            c.transact(1, data, reply, 0);
            return new ReferrerDetails(reply.readBundle());
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
