/*
 * Starts one StubServer per JVM and shares it through a static field, so every test class that
 * calls start gets the same server and whatever state earlier tests left on it. The server's base
 * URL goes into the system property "suixiang.host", which is why start must run before any
 * activity is built. waitFor drains the Robolectric main looper in a polling loop so callbacks
 * posted from network threads get to run. call sends one form-encoded POST to minfo/call.action,
 * used to seed and check server state directly. signIn pairs a LOGIN_WX call with writing the
 * openid into the app's shared preferences.
 */
package com.wx.suixiang;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wx.suixiang.stub.server.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in once and points the app at it before the app's classes read the setting. */
public final class TestBackend {

    /**
     * Null until the first start, then set once and never reset, so data written by one test class
     * stays visible to the next.
     */
    private static StubServer server;

    private TestBackend() {
    }

    /** Call from a @BeforeClass method: it runs before Robolectric creates MyApplication. */
    public static synchronized StubServer start() throws Exception {
        // The synchronized method plus this null check makes repeated calls return the existing
        // server instead of starting another.
        if (server == null) {
            server = StubServer.start();
            System.setProperty("suixiang.host", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The ten-second deadline counts from the first call. It is checked after the condition,
        // so a condition that turns true on the last pass still returns.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // idle runs everything queued on the main looper, including results posted back by
            // background threads, before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** One minfo/call.action request (opttype, jdata {userID, pars: key/value pairs}); returns the server's reply. */
    public static JsonObject call(String opttype, String userID, String... pars) throws IOException {
        JsonObject p = new JsonObject();
        // pars is read as alternating key, value pairs: ("code", "wxcode-a") gives
        // {"code":"wxcode-a"}. An odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int k = 0; k < pars.length; k += 2) p.addProperty(pars[k], pars[k + 1]);
        JsonObject env = new JsonObject();
        env.addProperty("userID", userID);
        env.add("pars", p);
        // Depends on server already being set by start. The path is appended directly, so baseUrl
        // has to end with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "minfo/call.action").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Only jdata is URL-encoded; opttype is sent as is, so it must be a plain token such as
        // LOGIN_WX. Writing to the output stream makes the request a POST.
        c.getOutputStream().write(("opttype=" + opttype + "&jdata=" + URLEncoder.encode(env.toString(), StandardCharsets.UTF_8))
                .getBytes(StandardCharsets.UTF_8));
        // Reading the input stream sends the request. A non-2xx reply throws IOException here, and
        // a body that is not a JSON object throws IllegalStateException.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Signs in WeChat user "wx-<name>" on the server and stores its openid as the app's logged-in user. */
    public static String signIn(String name) throws IOException {
        // The login code "wxcode-" + name pairs with the openid "wx-" + name written below. The
        // reply is not checked.
        call("LOGIN_WX", "", "code", "wxcode-" + name);
        // commit rather than apply, so the openid is stored before the test builds the next
        // activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("suixiang_prefs", Context.MODE_PRIVATE)
                .edit().putString("openid", "wx-" + name).commit();
        return "wx-" + name;
    }
}
