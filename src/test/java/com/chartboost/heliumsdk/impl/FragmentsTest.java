package com.chartboost.heliumsdk.impl;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.ads.query.QueryInfo;
import com.ironsource.sdk.l.d;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.lifecycle.AndroidXLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.video.utils.RepeatableAction;
import com.smaato.sdk.video.vast.vastplayer.SkipButtonVisibilityManager;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VideoViewResizeManager;
import com.smaato.sdk.video.vast.vastplayer.exception.VideoPlayerException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/**
 * Exercises small, unrelated pieces in one Robolectric class; each test builds its own objects and
 * reads results back through got.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Callbacks write here because lambdas cannot assign captured locals; two slots keep a success
     * result apart from an error. JUnit makes a new instance per test, so slots never carry over.
     */
    private final Object[] got = new Object[2];

    @Test
    public void eventsAreReadFromBothTablesAndRescheduledInTransaction() {
        EventDatabase db = new EventDatabase(app);
        SQLiteDatabase s = db.getDatabase();
        // Eight columns per events row; the last is 1 for the row carrying inline bytes and 0 for
        // the row whose bytes live in event_payloads.
        String row = "INSERT INTO events VALUES (?,?,?,?,?,?,?,?)";
        s.execSQL(row, new Object[]{1, "t", 10, 20, null, new byte[]{'A'}, null, 1});
        s.execSQL(row, new Object[]{2, "u", 30, 40, "json", null, 7, 0});
        // Chunks for event 2 go in with index 1 first, so the expected "CD" shows they are joined
        // by index, not by insertion order.
        s.execSQL("INSERT INTO event_payloads VALUES (?,?,?),(?,?,?)", new Object[]{2, 1, new byte[]{'D'}, 2, 0, new byte[]{'C'}});
        List<StoredEvent> out = new ArrayList<>();
        EventKey key = new EventKey();
        // The mapper fills out; readCursor itself is expected to return null.
        assertNull(EventDatabase.readCursor(s.rawQuery("SELECT * FROM events ORDER BY _id", null), new EventCursorMapper(db, out, key)));
        EventRecordImpl first = (EventRecordImpl) out.get(0).record, second = (EventRecordImpl) out.get(1).record;
        assertSame(key, out.get(1).key);
        assertEquals("t 10 20 A null", first.transportName + " " + first.eventMillis + " " + first.uptimeMillis + " " + new String(first.payload.bytes) + " " + first.code);
        // A null encoding column must map to the shared DEFAULT_ENCODING instance, not to a new
        // equal one.
        assertSame(EventDatabase.DEFAULT_ENCODING, first.payload.encoding);
        assertEquals("u json CD 7", second.transportName + " " + second.payload.encoding.name + " " + new String(second.payload.bytes) + " " + second.code);

        // The callback records -1 when called outside the transaction, so expecting 3 checks two
        // things: scheduling happens inside it, and attempt 2 is passed on as 3.
        db.runInTransaction(new ExecuteWithAttempt(new EventScheduler(new WorkScheduler() {
            @Override
            public void schedule(EventKey k, int attempt) {
                got[0] = s.inTransaction() ? attempt : -1;
            }
        }), key, 2));
        assertEquals(3, got[0]);
    }

    @Test
    public void convertersKeysProvidersAndCustomClose() throws Exception {
        // The converter accepts a body of exactly one character; a two-byte body must fail with an
        // IOException whose message ends with the length.
        assertEquals('x', CharacterConverter.INSTANCE.convert(new HttpResponseBody("x".getBytes())));
        try {
            CharacterConverter.INSTANCE.convert(new HttpResponseBody("ab".getBytes()));
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage().endsWith("was 2"));
        }
        DiKey key = new DiKey(null, String.class);
        assertEquals(key, new DiKey(null, String.class));
        // With a null name the hash is the class's own hash, so the name adds nothing to it.
        assertEquals(String.class.hashCode(), key.hashCode());
        assertNotEquals(key, new DiKey("n", String.class));
        assertNotEquals(new DiKey("n", String.class), new DiKey("n", Integer.class));
        assertEquals("DiKey{name='n', clazz=class java.lang.String}", new DiKey("n", String.class).toString());
        assertSame(key, new Provider<>(key).get());

        AdViewState state = new AdViewState();
        // The listener reads useCustomClose, so seeing true shows the field is set before
        // listeners fire.
        state.listener = () -> got[0] = state.useCustomClose;
        UseCustomCloseHandler handler = new UseCustomCloseHandler();
        handler.apply(new JSONObject("{\"state\":true}"), state);
        assertEquals(true, got[0]);
        assertEquals(List.of("useCustomClose"), state.changedProperties);
        try {
            // Without a "state" key the handler throws instead of falling back to a default.
            handler.apply(new JSONObject(), state);
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void signalsNeedAPlacementAndAreStoredUnderIt() {
        QueryFactory<QueryInfo> queries = new QueryFactory<>();
        QueryInfoSignalProvider provider = new QueryInfoSignalProvider(queries);
        SignalCollection signals = new SignalCollection();
        // Without a placement the error arrives through the callback at once, before any looper
        // idling.
        provider.requestSignal(app, true, signals, c -> got[0] = c.error);
        assertEquals("GMA v1950 - SCAR signal retrieval required a placementId", got[0]);
        // The boolean picks the format: true gives an INTERSTITIAL signal, false a REWARDED one,
        // each stored under its own placement.
        provider.requestSignalForPlacement(app, "p1", true, signals, c -> got[1] = c);
        provider.requestSignalForPlacement(app, "p2", false, signals, c -> got[1] = c);
        ShadowLooper.idleMainLooper();
        assertSame(signals, got[1]);
        assertTrue(signals.signals.get("p1").startsWith("INTERSTITIAL:"));
        assertTrue(signals.signals.get("p2").startsWith("REWARDED:"));
        // The stored signal must be the same query string the factory keeps for that placement.
        assertEquals(signals.signals.get("p2"), queries.queries.get("p2").getQuery());
    }

    @Test
    public void smaatoPieces() {
        DiConstructor di = new DiConstructor().put(Application.class, app);
        // getSharedPreferences returns one instance per name, so assertSame checks that the
        // factory uses exactly this file name.
        assertSame(app.getSharedPreferences("com.smaato.sdk.prefs", 0), ApplicationPrefsFactory.INSTANCE.get(di));
        assertTrue(((String) OmsdkAssetFactory.INSTANCE.get(di)).startsWith("// Placeholder"));
        new ClickConsumer("u").accept((VastElementPresenter) url -> got[0] = url);
        assertEquals("u", got[0]);
        new UrlParseErrorConsumer(List.of("a", "b")).accept(new Exception("bad"));
        assertTrue(ShadowLog.getLogsForTag("Utils").get(0).msg.contains("url=[a, b]"));
        AndroidXLifecycle lifecycle = new AndroidXLifecycle();
        new LifecycleObserverConsumer(lifecycle).accept((Lifecycle.Observer) l -> got[0] = l);
        assertSame(lifecycle, got[0]);

        int[] ticks = {0};
        VideoPlayer player = new VideoPlayer();
        // Each scheduled action only counts ticks, so ticking() can tell whether the tracker is
        // running it.
        VideoPlaybackTracker tracker = new VideoPlaybackTracker(player, new VideoViewResizeManager(), new SkipButtonVisibilityManager(), a -> new RepeatableAction(() -> ticks[0]++));
        VideoPlayer.LifecycleListener l = player.lifecycleListener;
        l.onStarted(player);
        assertTrue(ticking(ticks));
        l.onPaused(player);
        assertFalse(ticking(ticks));
        l.onResumed(player);
        assertTrue(ticking(ticks));
        l.onStopped(player);
        assertFalse(ticking(ticks));
        // Resuming before each stop event makes sure that event itself stops an active tick.
        l.onResumed(player);
        l.onReset(player);
        assertFalse(ticking(ticks));
        l.onResumed(player);
        l.onError(player, new VideoPlayerException());
        // An error stops ticking but must not mark the tracker completed; only onCompleted does
        // that.
        assertFalse(ticking(ticks) || tracker.completed);
        l.onResumed(player);
        l.onCompleted(player);
        assertFalse(ticking(ticks));
        assertTrue(tracker.completed);
    }

    /**
     * True if the action ran at least once in one second of main-looper time; a period longer than
     * that would read as not ticking.
     */
    private static boolean ticking(int[] ticks) {
        int before = ticks[0];
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return ticks[0] > before;
    }

    @Test
    public void lazyListsAndPropertyGetters() {
        int[] calls = {0};
        LazyEmptyList list = new LazyEmptyList(new StorageManager(), () -> {
            calls[0]++;
            return List.of();
        });
        // isEmpty answers without calling the supplier.
        assertFalse(list.isEmpty());
        assertEquals(0, calls[0]);
        // Two size calls cost one supplier call, because the result is computed once and kept.
        assertEquals(0, list.size() + list.size());
        assertEquals(1, calls[0]);

        CallableDescriptor callable = new CallableDescriptor() {};
        TypeOwner owner = new TypeOwner() {};
        KotlinType type = new KotlinType() {};
        ResolvedValue value = new ResolvedValue() {};
        Resolver resolver = (c, o, t) -> c == callable && o == owner && t == type ? value : null;
        assertSame(value, new PropertyGetterInvoker(new PropertyContext(callable, resolver), owner, () -> type).invoke());
        try {
            // A context without the callable makes the resolver return null, and invoke then
            // throws NullPointerException.
            new PropertyGetterInvoker(new PropertyContext("no callable", resolver), owner, () -> type).invoke();
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void ironSourceDownloadsIntoItsTempFolder() throws Exception {
        // Port 0 lets the OS pick a free loopback port; the actual port is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f.txt", exchange -> {
            // The declared length must equal the bytes written; 5 is the length of "hello".
            exchange.sendResponseHeaders(200, 5);
            exchange.getResponseBody().write("hello".getBytes());
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        d downloader = d.a(app.getCacheDir().getPath(), null, new JSONObject());
        com.ironsource.sdk.h.c listener = new com.ironsource.sdk.h.c() {
            public void a(File file) {
                got[0] = file;
            }

            public void b(String error) {
                got[1] = error;
            }
        };
        try {
            downloader.a(listener, base + "/f.txt");
            // Joining first and then idling the main looper lets the listener result be posted
            // before got is read.
            downloader.e.join();
            ShadowLooper.idleMainLooper();
            // The file is named after the last URL segment and written under temp in the cache
            // folder.
            assertEquals("hello", Files.readString(new File(app.getCacheDir(), "temp/f.txt").toPath()));
            assertEquals(new File(downloader.c(), "f.txt"), got[0]);
            downloader.a(listener, base + "/missing");
            downloader.e.join();
            ShadowLooper.idleMainLooper();
            // A 404 goes to the error callback, with the status in its text.
            assertTrue(((String) got[1]).contains("HTTP 404"));
        } finally {
            // Stopping with delay 0 closes the server at once, even when an assertion has failed.
            server.stop(0);
            downloader.a();
        }
    }
}
