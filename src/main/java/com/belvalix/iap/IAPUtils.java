package com.belvalix.iap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.chartboost.heliumsdk.impl.pp;
import com.chartboost.heliumsdk.impl.ys0;
import com.belvalix.iap.billing.BillingManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

public class IAPUtils {

    public static final String TAG = "Billing";
    public static BillingManager mBillingManager;
    final public static int RC_REQUEST = 10001;
    private Activity mActivity;
    private static List<String> mSubsList = new ArrayList<String>();
    private static List<String> mInappList = new ArrayList<String>();

    //保存itemKey->ProductType的映射
    static private Map<String, ProductType> mPidMap = new HashMap<String, ProductType>();

    public enum ProductType {
        Consumables,  //消耗品
        Non_Consumables,
        Subscribe,
        SubscribeAutoRenew, //可以自动续订的订阅
    }

    public void complain(String message) {
        alert("Error: " + message);
    }

    public void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(mActivity);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    public IAPUtils(Activity mActivity) {
        this.mActivity = mActivity;
        sInstance = this;
    }

    private static IAPUtils sInstance;

    public void onCreate(Bundle saveInstanceState) {
        mBillingManager = new BillingManager(mActivity);
    }

    public void onDestroy() {
        ys0.l(TAG, "Destroying helper.");
        mBillingManager.onDestroy();
    }

    public void onResume() {
        ys0.l(TAG, "Destroying helper.");
    }

    public static void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    static private ProgressDialog progressDialog;

    public static void buildProgressDialog() {
        sInstance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(sInstance.mActivity);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                progressDialog.setMessage("loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        });
    }

    public static void startupEx() {
        mBillingManager.firstConnectToPlayBillingService();
    }

    public static void startup() {
        mBillingManager.connectToPlayBillingService();
    }

    public static void PayStart(String strItemKey) {
        ys0.l(TAG, "PayStart " + strItemKey);
        mBillingManager.initiatePurchaseFlow(sInstance.mActivity, strItemKey);
    }

    public static void PayEnd(final String strItemKey) {
        sInstance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pp.W(pp.D("PayEnd "), strItemKey, TAG);
                mBillingManager.onSignatureVerified(strItemKey);
            }
        });
    }


    public static void querySkuDetailsAndPurchases() {
        ys0.l(TAG, "开始拉取Product Details");
        sInstance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBillingManager.querySkuDetailsAndPurchases(mInappList, mSubsList);
            }
        });
    }

    public static void querySkuDetailsAndPurchases(final String pid) {
        sInstance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> inappList = new ArrayList<String>();
                final ArrayList<String> subsList = new ArrayList<String>();
                if (mInappList.contains(pid)) {
                    inappList.add(pid);
                    mBillingManager.querySkuDetailsAndPurchases(inappList, subsList);
                } else if (mSubsList.contains(pid)) {
                    subsList.add(pid);
                    mBillingManager.querySkuDetailsAndPurchases(inappList, subsList);
                }
            }
        });
    }

    public static void queryPurchasesAsync() {
        mBillingManager.queryPurchasesAsync();
    }

    public static void queryPurchasesHistory() {
        mBillingManager.queryPurchasesHistoryEx();
    }

    private static String errorCode2String(int errorCode) {
        String ret = "not define";
        switch (errorCode) {
            case BillingClient.BillingResponseCode.OK:
                ret = "ok";
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                ret = "USER_CANCELED";
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                ret = "BILLING_UNAVAILABLE";
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                ret = "ITEM_UNAVAILABLE";
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                ret = "DEVELOPER_ERROR";
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                ret = "ITEM_ALREADY_OWNED";
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                ret = "ITEM_NOT_OWNED";
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                ret = "SERVICE_DISCONNECTED";
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                ret = "SERVICE_UNAVAILABLE";
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                ret = "FEATURE_NOT_SUPPORTED";
                break;
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                ret = "SERVICE_TIMEOUT";
                break;
            case BillingClient.BillingResponseCode.ERROR:
                ret = "ERROR";
                break;
        }
        return ret;
    }

    public static void runNativeOnFailed(final String strJsonPurchaseInfo, final int errorCode) {
        pp.W(pp.D("runNativeOnFailed:"), errorCode2String(errorCode), TAG);
        final String msg = mBillingManager.logErrorMsg(errorCode);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                nativeOnFailed(strJsonPurchaseInfo, errorCode, msg);
            }
        });
    }

    public static void runNativeOnPurchased(final String strJsonPurchaseInfo, final String strSignature) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                nativeOnPurchased(strJsonPurchaseInfo, strSignature);
            }
        });
    }

    public static void runNativeOnRestoreProduct(final String strJsonPurchaseInfo, final String strSignature) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                nativeOnRestoreProduct(strJsonPurchaseInfo, strSignature);
            }
        });
    }

    public static void runNativeOnNewTrans(final String info) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                nativeOnNewTrans(info);
            }
        });
    }

    public static void runNativeOnAlterTrans(final String info) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                nativeOnAlterTrans(info);
            }
        });
    }

    public static void runNativeOnGetPurchasesHistory(final String info) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                nativeOnGetPurchasesHistory(info);
            }
        });
    }

    public static void runNativeOnSetSubscribe(final  String pid, final boolean isSubscribe){
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnSetIsSubscribe(pid,isSubscribe);
            }
        });
    }


    public static void runNativeQuerySkuDetails(){
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnQuerySkuDetails();
            }
        });
    }


    public static String java_getApplicationId() {
        return sInstance.mActivity.getPackageName();
    }

    public static void ReqItemInfo(String strItem) {
        List<String> itemlist = new ArrayList<String>(Arrays.asList(strItem.split(" ")));
        for (String itemStr : itemlist) {
            List<String> itemInfo = new ArrayList<String>(Arrays.asList(itemStr.split(",")));
            String pType = itemInfo.get(1);
            if (pType.equals("0") || pType.equals("1")) {
                mInappList.add(itemInfo.get(0));
            } else if (pType.equals("2") || pType.equals("3")) {
                mSubsList.add(itemInfo.get(0));
            }
            mPidMap.put(itemInfo.get(0), ProductType.values()[Integer.parseInt(itemInfo.get(1))]);
        }
        ys0.l(TAG, "ReqItemInfo : inappList:" + mInappList.toString() + "subsList:" + mSubsList.toString());
    }

    // 根据Pid获取支付类型
    public static ProductType getProductType(final String pid) {
        return mPidMap.get(pid);
    }

    // 根据Sku获取价格
    public static String getPrice(String sku) {
        ys0.l(TAG, "getPrice " + sku);
        return mBillingManager.getPrice(sku);
    }

    public boolean verifyDeveloperPayload(Purchase p) {
        // The payload is read but not checked; every purchase is accepted.
        String payload = p.c.optString("developerPayload");

        return true;
    }

    // 本地调用的C++执行的方法
    public static native void nativeOnFailed(String jsontremsInfo, int errorCode, String msg);

    public static native void nativeOnPurchased(String jsonInfo, String signature);

    public static native void nativeOnRestoreProduct(String jsonInfo, String signature);

    public static native void nativeOnNewTrans(String info);

    public static native void nativeOnAlterTrans(String info);

    public static native void nativeOnGetPurchasesHistory(String info);

    public static native void nativeOnSetIsSubscribe(String itemKey, boolean isSubs);

    public static native void nativeOnQuerySkuDetails();

}
