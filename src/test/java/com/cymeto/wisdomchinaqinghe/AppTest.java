package com.cymeto.wisdomchinaqinghe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: a fresh backend replacement on a free port for each test, with the
 * app pointed at it through the JVM's proxy setting, and helpers to wait for its answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;
    protected Context context;
    private HttpServer failing;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer(BackendServer.DEFAULT_SEED);
        int port = server.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        context = RuntimeEnvironment.getApplication();
    }

    /** FileProvider keeps each authority's folders in a static cache, and each test has folders of its own. */
    @After
    public void forgetFileProviderFolders() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopBackend() {
        server.stop();
        if (failing != null) {
            failing.stop(0);
        }
    }

    /** The requests that the action sends are answered with an error (HTTP 500), as a failing server would. */
    protected void whileFailing(Runnable action) throws IOException {
        if (failing == null) {
            failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            failing.createContext("/", exchange -> {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            });
            failing.start();
        }
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(failing.getAddress().getPort()));
        try {
            action.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** Adds copies of a seeded record, each under a new id. */
    protected void copies(String table, String id, int count) {
        for (int i = 0; i < count; i++) {
            server.store().insert(table, new LinkedHashMap<>(server.store().byId(table, id)));
        }
    }

    /** The list's refresh label still shows: the request its pull started has not ended. */
    protected static boolean refreshing(PullToRefreshListView pull) {
        ListView list = pull.getRefreshableView();
        View label = ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        return label.getVisibility() == View.VISIBLE;
    }

    /**
     * The list shows one full page. A pull-up whose request fails, then one that finds no more
     * rows, skip nothing: once a row is added, the user's next pull-up brings it.
     */
    protected void assertLoadMoreSkipsNoPage(PullToRefreshListView pull, Runnable addRow) throws IOException {
        ListView list = pull.getRefreshableView();
        int rows = list.getAdapter().getCount();
        whileFailing(() -> pullUpAtEnd(pull));
        waitFor(() -> !refreshing(pull));
        pullUpAtEnd(pull);
        waitFor(() -> !refreshing(pull));
        addRow.run();
        pullUpAtEnd(pull);
        waitFor(() -> list.getAdapter().getCount() == rows + 1);
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting");
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    /** The texts of the shown text views under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts of one list row as its adapter draws it (invisible parts left out). */
    public static List<String> rowTexts(AdapterView<?> list, int position) {
        List<String> texts = new ArrayList<>();
        collectVisible(list.getAdapter().getView(position, null, list), texts);
        return texts;
    }

    private static void collectVisible(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectVisible(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The street a located user gets, as HomeFragment saves it. */
    protected void saveStreet() {
        Tools.setSharedPreferencesStrings("SharePreferenceLocation", "{\"id\":\"1001\",\"streetName\":\"清河街道\"}", context);
    }

    /** The seeded user (13800138000 / 123456) logged in, as LoginActivity leaves it. */
    protected void logIn() {
        saveStreet();
        Tools.setSharedPreferencesboolen("isLoginIn", true, context);
        Tools.setSharedPreferencesStrings("SharePreferenceUserid", "100001", context);
        Tools.setSharedPreferencesStrings("SharePreferencePhone", "13800138000", context);
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen the activity started (permission requests skipped). */
    protected static Intent nextStarted(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** A tap on a list row, as the list reports it (header rows count in the position). */
    protected static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    protected static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A drag of the finger down (positive dy) or up (negative dy) across the view. */
    protected static void drag(View view, float dy) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Pull-up: the list asks for its next page. */
    protected static void pullUp(View pullToRefresh) {
        drag(pullToRefresh, -300);
    }

    /** Scrolls the list to its last row, then pulls up for the next page. */
    protected static void pullUpAtEnd(PullToRefreshListView pull) {
        scrollToEnd(pull.getRefreshableView());
        pullUp(pull);
    }

    protected static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
