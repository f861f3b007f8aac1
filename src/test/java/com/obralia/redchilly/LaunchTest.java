/*
 * Covers the start-up route from SplashActivity: the first launch reads the config and goes to
 * terms, and later launches go to login or the dashboard according to stored flags. TOSActivity
 * records acceptance of the terms. returningLaunch stores a session after Host.configured(), opens
 * the splash screen, waits for any activity start and returns that activity. Tests that change the
 * config source through the firestore.file property restore it in finally.
 */
package com.obralia.redchilly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import apphost.AppRunner;
import apphost.Host;

import app.utils.UserDefaults;

import com.obralia.redchilly.activity.DemoActivity;
import com.obralia.redchilly.activity.LoginActivity;
import com.obralia.redchilly.activity.SplashActivity;
import com.obralia.redchilly.activity.TOSActivity;
import com.obralia.redchilly.service.OpenVpnService;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Launch, returning launch, terms. */
@RunWith(AppRunner.class)
public class LaunchTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void firstLaunch() {
        Host.open(SplashActivity.class);
        Host.waitUntil("config stored", () -> !new UserDefaults(app).getConfigURL().isEmpty());
    }

    @Test
    public void firstLaunchReadsTheConfigAndOpensTerms() {
        Activity splash = Host.open(SplashActivity.class);
        // The version label is filled in on creation, before the config has been stored.
        assertEquals("Version: 1.0.3", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        Host.waitUntil("config stored", () -> !new UserDefaults(app).getConfigURL().isEmpty());
        UserDefaults stored = new UserDefaults(app);
        assertEquals("http://127.0.0.1:18080/api/login", stored.getConfigURL());
        assertEquals("http://127.0.0.1:18080/api/payment", stored.getPaymentURL());
        // The product IDs hold the same string that ConfigTest reads as the SKU list.
        assertEquals("Monthly:4.99,Quarterly:12.99,Yearly:39.99", stored.getProductIDs());
        // The terms are not yet accepted, so the first screen is TOSActivity.
        assertTrue(Host.next() instanceof TOSActivity);
    }

    @Test
    public void launchAfterAcceptedTermsOpensLogin() {
        UserDefaults defaults = new UserDefaults(app);
        // With the terms accepted and nobody logged in, the route goes to login.
        defaults.setTos(true);
        defaults.save();
        firstLaunch();
        assertTrue(Host.next() instanceof LoginActivity);
    }

    @Test
    public void missingConfigDocumentShowsError() throws Exception {
        File config = File.createTempFile("firestore", ".json");
        // The redchilly object has no fields; the expected toast and the absence of any started
        // activity show that the splash stops there.
        Files.write(config.toPath(), "{\"redchilly\": {}}".getBytes());
        System.setProperty("firestore.file", config.getPath());
        try {
            Host.open(SplashActivity.class);
            Host.waitUntil("error toast", () -> "Something wrong with google".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            System.clearProperty("firestore.file");
            config.delete();
        }
    }

    private Activity returningLaunch(boolean loggedIn, boolean autoLogout) {
        Host.configured();
        UserDefaults defaults = new UserDefaults(app);
        defaults.setTos(true);
        defaults.setUserName("HR4388-user@example.com");
        defaults.setPassword("secret1");
        // One server in the JSON list and in the eti list; the auto logout test checks that the
        // eti list is cleared.
        defaults.setServerList("[{\"ip\":\"127.0.0.1:1\"}]");
        defaults.setEtisalatServerList("127.0.0.1:1");
        defaults.setLoggedIn(loggedIn);
        defaults.setShouldAutoLogout(autoLogout);
        defaults.save();
        Host.open(SplashActivity.class);
        // Waits until any activity start is queued, then returns that activity.
        Host.waitUntil("a screen opened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Host.next();
    }

    @Test
    public void returningLoggedInUserGoesToDashboard() {
        assertTrue(returningLaunch(true, false) instanceof DemoActivity);
    }

    @Test
    public void returningLaunchWithAutoLogoutFlagLogsOut() {
        assertTrue(returningLaunch(true, true) instanceof LoginActivity);
        UserDefaults defaults = new UserDefaults(app);
        assertFalse(defaults.isLoggedIn());
        assertFalse(defaults.shouldAutoLogout());
        // Logging out also empties the stored eti server list.
        assertEquals("", defaults.getEtisalatServerList());
    }

    @Test
    public void returningLaunchLeftBeforeTheServiceAnsweredRoutesOnReturn() {
        Host.configured();
        UserDefaults defaults = new UserDefaults(app);
        defaults.setServerList("[{\"ip\":\"127.0.0.1:1\"}]");
        defaults.setLoggedIn(true);
        defaults.save();
        // Pausing and resuming right after the start means leaving and coming back before the
        // route is chosen; the dashboard must still open.
        Robolectric.buildActivity(SplashActivity.class).create().start().resume().pause().resume();
        Host.waitUntil("a screen opened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(Host.next() instanceof DemoActivity);
    }

    @Test
    public void returningLaunchWhileConnectedGoesToDashboard() throws Exception {
        try (ServerSocket listener = new ServerSocket(0)) {
            listener.setSoTimeout(10000);
            UserDefaults defaults = new UserDefaults(app);
            // The listener becomes the stored AnyConnect server and the service is started
            // directly, so a tunnel can be accepted before the splash opens.
            defaults.setAnyConnectServer("127.0.0.1:" + listener.getLocalPort());
            defaults.save();
            app.startService(new Intent(app, OpenVpnService.class));
            Host.waitUntil("tunnel accepted", () -> true);
            try (Socket tunnel = listener.accept()) {
                // With the tunnel open, even a session whose loggedIn is false goes to the
                // dashboard, and Application.isConnected reads true.
                assertTrue(returningLaunch(false, false) instanceof DemoActivity);
                assertTrue(Application.isConnected);
            }
        }
    }

    @Test
    public void termsShowTitleAndPageAndAcceptOpensLogin() {
        Activity terms = Host.open(TOSActivity.class);
        // The title includes the app version.
        assertEquals("VPN Client (V1.0.3)", ((TextView) terms.findViewById(R.id.toolbar_title)).getText().toString());
        WebView page = terms.findViewById(R.id.web_view);
        // The terms page is loaded from the bundled asset file.
        assertEquals("file:///android_asset/term_of_services.html", shadowOf(page).getLastLoadedUrl());
        // Accepting stores the flag and opens login.
        terms.findViewById(R.id.tos).performClick();
        assertTrue(new UserDefaults(app).isTos());
        assertTrue(Host.next() instanceof LoginActivity);
    }
}
