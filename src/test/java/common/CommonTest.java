package common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CommonTest.NativeWtf.class)
public class CommonTest {

    /** What reached the native side. */
    @Implements(wtf.class)
    public static class NativeWtf {
        /**
         * Starts as "unset" so that a null at the end proves native was called with null.
         */
        static String adid = "unset";

        @Implementation
        protected static String wtf(Context context, String adid) {
            NativeWtf.adid = adid;
            // The prefix shows that wtf.wtf returns the native result unchanged.
            return "signed:" + adid;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void wtfCheckStaysFailedAndTheAdidGoesNative() {
        assertFalse(wtf.iswtfok(context));
        // The adid is read from the fb object of the JSON under "wtf". Without that object, null
        // is passed on.
        setting("wtf", "{\"fb\":{\"adid\":\"ad-42\"}}");
        assertEquals("signed:ad-42", wtf.wtf(context));
        setting("wtf", "{\"other\":{}}");
        wtf.wtf(context);
        assertNull(NativeWtf.adid);
    }

    private void setting(String key, String value) {
        // This is the prefs file the engine uses. commit writes before the next call reads.
        context.getSharedPreferences("Cocos2dxPrefsFile", 0).edit().putString(key, value).commit();
    }

    @Test
    public void sdkFacadeAnswersFromTheDevice() throws Exception {
        assertEquals(Build.VERSION.SDK_INT, SdkFacade.di());
        assertTrue(Math.abs(SdkFacade.gctm() - System.currentTimeMillis()) < 1000);
        assertEquals(context.getPackageManager().getPackageInfo("org.cocos2dx.cpp", 0).firstInstallTime, SdkFacade.gfit());
        assertEquals(Build.MODEL, SdkFacade.gms());
        // ghs with no argument gives Build.HOST; with a URL it fetches the body.
        assertEquals(Build.HOST, SdkFacade.ghs());
        assertEquals(!Build.HOST.isEmpty(), SdkFacade.ihe());
        assertEquals("v", SdkFacade.gjs("{\"k\":\"v\"}", "k"));
        // Unparsable JSON gives an empty string rather than an exception.
        assertEquals("", SdkFacade.gjs("not json", "k"));
        assertEquals("ABC", SdkFacade.guc("abc"));

        // An unset setting gives -1.
        assertEquals(-1, SdkFacade.gsv("adb_enabled"));
        Settings.Secure.putInt(context.getContentResolver(), "adb_enabled", 1);
        assertEquals(1, SdkFacade.gsv("adb_enabled"));

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46001");
        // The operator is still reported with the SIM absent, and isa is true in that state.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals("46001", SdkFacade.gso());
        assertTrue(SdkFacade.isa());

        SdkFacade.ppl("facts", "launches", 3);
        assertEquals(3, SdkFacade.gpfl("facts", "launches"));
        SdkFacade.pps("facts", "name", "zed");
        assertEquals("zed", SdkFacade.gps("facts", "name"));

        assertTrue(SdkFacade.iref("true"));
        // The host's true command succeeds. A missing command gives false instead of an exception.
        assertFalse(SdkFacade.iref("/no/such/command"));
    }

    @Test
    public void httpStringIsTheBodyOrEmpty() throws Exception {
        // Port 0 picks a free port, read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "hello".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            assertEquals("hello", SdkFacade.ghs(url));
        } finally {
            server.stop(0);
        }
        // Nothing listens on port 1, so the failed request gives an empty string.
        assertEquals("", SdkFacade.ghs("http://127.0.0.1:1/"));
    }
}
