package common;

import android.content.Context;

import com.chartboost.heliumsdk.impl.ls0;
import com.chartboost.heliumsdk.impl.ys0;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class wtf {
    public static boolean iswtfok(Context context) {
        boolean check = iswtfCheckok(context);

        Map<String, String> hashMap = new HashMap<>();
        if (check) {
            hashMap.put("ok", "true");
        } else {
            hashMap.put("ok", "false");
        }

        return check;

    }

    public static native boolean iswtfCheckok(Context context);

    public static native String wtf(Context context, String adid);

    public static String wtf(Context context) {
        String p = "";
        try {
            p = wtf(context, adid(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ys0.l("zglog", "sdk=" + p);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("p", p);
        return p;
    }

    private static String adid(Context context) {
        String adid = null;
        try {
            String sWtf = ls0.c("wtf");

            ys0.l("test", "sWtf:" + sWtf);
            JSONObject jsonObject = new JSONObject(sWtf);
            try {

                JSONObject fbObject = jsonObject.getJSONObject("fb");
                if (fbObject != null) {
                    adid = fbObject.getString("adid");
                }
            } catch (JSONException e) {
            }
        } catch (Exception e) {
        }
        return adid;
    }
}
