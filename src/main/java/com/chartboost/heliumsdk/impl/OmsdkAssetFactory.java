/*
 * Dependency-injection factory that resolves the Application and a logger from the container, then
 * passes both with the asset name below to AssetUtils. It returns whatever AssetUtils loads from
 * the app's assets.
 */
package com.chartboost.heliumsdk.impl;

import android.app.Application;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.util.AssetUtils;

public final class OmsdkAssetFactory implements ClassFactory {
    public static final OmsdkAssetFactory INSTANCE = new OmsdkAssetFactory();

    @Override
    public final Object get(DiConstructor diConstructor) {
        return AssetUtils.getFileFromAssets(diConstructor.get(Application.class), DiLogLayer.getLoggerFrom(diConstructor), "omsdk-v1.js");
    }
}
