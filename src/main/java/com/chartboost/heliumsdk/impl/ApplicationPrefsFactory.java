/*
 * Dependency-injection factory that asks the container for the Application and opens the SDK's
 * named shared preferences file with MODE_PRIVATE, so only the calling app can access it.
 */
package com.chartboost.heliumsdk.impl;

import android.app.Application;
import android.content.Context;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class ApplicationPrefsFactory implements ClassFactory {
    public static final ApplicationPrefsFactory INSTANCE = new ApplicationPrefsFactory();

    @Override
    public final Object get(DiConstructor diConstructor) {
        return diConstructor.get(Application.class).getSharedPreferences("com.smaato.sdk.prefs", Context.MODE_PRIVATE);
    }
}
