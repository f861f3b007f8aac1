/*
 * Drives the dashboard, DemoActivity, through network selection, connecting, disconnecting and the
 * eti_pro TLS path, with local ServerSockets as tunnel endpoints. The static helpers store a
 * logged-in session in UserDefaults and open the dashboard, optionally waiting for the status text
 * "Connect Now"; DrawerTest reuses them. A connect tap goes through the subscription check, then
 * the permission activity, then a started service that records the chosen server as the AnyConnect
 * server. The tests compare that server with the sockets they opened.
 */
package com.obralia.redchilly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import apphost.AppRunner;
import apphost.Host;

import app.utils.UserDefaults;

import com.obralia.redchilly.activity.DemoActivity;
import com.obralia.redchilly.activity.GrantPermissionsActivity;
import com.obralia.redchilly.activity.SSLActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dashboard's network choice, connect and disconnect, Etisalat pro's tunnel. */
@RunWith(AppRunner.class)
public class DashboardTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by each test and read by drawable() and tapConnect().
     */
    private DemoActivity dashboard;

    /** Logged in as after a login, with remaining days stored (the subscription check passes). */
    static DemoActivity dashboard(String remainingDays, int network, String eti, String du, String pro) {
        DemoActivity dashboard = loggedIn(remainingDays, network, eti, du, pro);
        // The tests' taps assume this state, so the wait comes before returning.
        Host.waitUntil("service bound", () -> status(dashboard).equals("Connect Now"));
        return dashboard;
    }

    /** Opens the dashboard with a stored session, without waiting for it to settle. */
    static DemoActivity loggedIn(String remainingDays, int network, String eti, String du, String pro) {
        // network is the stored selection index: these tests use 0 for eti, 1 for du and 2 for
        // eti_pro. Each list argument is a comma-separated host:port string, and an empty one
        // hides that network's button.
        Context app = RuntimeEnvironment.getApplication();
        // Waits for the config delivery first, so the session fields are written after it.
        Host.waitUntil("config listener", () -> !new UserDefaults(app).getexpired_popup_data().isEmpty());
        UserDefaults defaults = new UserDefaults(app);
        defaults.setUserName("HR4388-user@example.com");
        defaults.setPassword("secret1");
        defaults.setServerList("[]");
        defaults.setEtisalatServerList(eti);
        defaults.setDuServerList(du);
        defaults.setEtiproserverList(pro);
        // Each network is shown only when its list is non-empty.
        defaults.setShowEtisalat(!eti.isEmpty());
        defaults.setShowDu(!du.isEmpty());
        defaults.setShowEtisalatPro(!pro.isEmpty());
        defaults.setRemainingDays(remainingDays);
        defaults.setValidity("05-Jan-2027");
        defaults.setLoggedIn(true);
        defaults.setNetwork(network);
        // Saved before the activity opens, so the session is already in place when the dashboard
        // is created.
        defaults.save();
        return Host.open(DemoActivity.class);
    }

    /**
     * The waits below read this text as "Connect Now" when not connected and "Disconnect" while
     * connected.
     */
    static String status(Activity dashboard) {
        return ((TextView) dashboard.findViewById(R.id.tv_status)).getText().toString();
    }

    private int drawable(int id) {
        // Returns the resource id the ImageView's drawable was created from, so tests can compare
        // it with R.drawable values.
        return shadowOf(((ImageView) dashboard.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void tapConnect() {
        dashboard.findViewById(R.id.img_connect).performClick();
    }

    /** The permission screen the dashboard opened; the user accepts Android's VPN request. */
    private void grantPermission() {
        // The first screen the connect tap opened must be the permission activity.
        Activity grant = Host.next();
        assertTrue(grant instanceof GrantPermissionsActivity);
        // The permission activity asks for the system VPN consent through startActivityForResult,
        // and the same intent must also be the application's next started activity.
        Intent request = shadowOf(grant).getNextStartedActivityForResult().intent;
        assertEquals(request, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Answers RESULT_OK, as if the user accepted, and the screen then finishes itself.
        shadowOf(grant).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(grant.isFinishing());
        Host.waitUntil("service started", () -> true);
    }

    @Test
    public void onlyNetworksWithServersShowAndATapStoresAndHighlightsIt() {
        // eti and eti_pro have one server each and du has none, so only du is hidden; network 0
        // starts selected.
        dashboard = dashboard("30", 0, "127.0.0.1:1", "", "127.0.0.1:2");
        assertEquals(View.GONE, dashboard.findViewById(R.id.du).getVisibility());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.eti).getVisibility());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.eti_pro).getVisibility());
        dashboard.findViewById(R.id.eti_pro).performClick();
        assertEquals(2, new UserDefaults(app).getNetwork());
        // The selected network's label turns white, and the eti background shows the disconnected
        // drawable until eti is tapped again.
        int white = dashboard.getResources().getColor(R.color.colorWhite);
        assertEquals(white, ((TextView) dashboard.findViewById(R.id.tv_eti_pro)).getCurrentTextColor());
        assertEquals(R.drawable.server_bg_disconnected, drawable(R.id.imgEtiBg));
        dashboard.findViewById(R.id.eti).performClick();
        assertEquals(0, new UserDefaults(app).getNetwork());
        assertEquals(R.drawable.server_bg_connected, drawable(R.id.imgEtiBg));
        assertEquals(white, ((TextView) dashboard.findViewById(R.id.tv_eti)).getCurrentTextColor());
    }

    @Test
    public void aNetworkTapBeforeTheServiceIsBoundIsStoredAndHighlighted() {
        loggedIn("30", 0, "127.0.0.1:1", "", "127.0.0.1:2");
        // loggedIn already opened one dashboard, but its result is unused; this one is built
        // directly and not waited on, so the tap comes before the service is bound and must still
        // be stored and highlighted.
        dashboard = Robolectric.buildActivity(DemoActivity.class).create().start().resume().get();
        dashboard.findViewById(R.id.eti_pro).performClick();
        assertEquals(2, new UserDefaults(app).getNetwork());
        assertEquals(dashboard.getResources().getColor(R.color.colorWhite),
                ((TextView) dashboard.findViewById(R.id.tv_eti_pro)).getCurrentTextColor());
    }

    @Test
    public void expiredUserGetsTheBuyDialogAndNoConnection() {
        // Remaining days of "0" make the connect tap fail the subscription check.
        dashboard = dashboard("0", 0, "127.0.0.1:1", "", "");
        tapConnect();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Your subscription has ended. Buy a package to keep using the VPN.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No activity was started, so neither a permission request nor a tunnel began.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The positive button opens the purchase screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.next() instanceof SSLActivity);
    }

    @Test
    public void connectsRoundRobinShowsTrafficAndDisconnects() throws Exception {
        // Two local listeners on ports the system picks serve as the eti servers; the 10 second
        // timeouts make accept fail rather than hang if no tunnel arrives.
        try (ServerSocket first = new ServerSocket(0); ServerSocket second = new ServerSocket(0)) {
            first.setSoTimeout(10000);
            second.setSoTimeout(10000);
            dashboard = dashboard("30", 0, "127.0.0.1:" + first.getLocalPort() + ",127.0.0.1:" + second.getLocalPort(), "", "");
            tapConnect();
            grantPermission();
            // The first connection goes to the second server and the reconnect below goes to the
            // first, which shows the servers are taken in turn.
            assertEquals("127.0.0.1:" + second.getLocalPort(), new UserDefaults(app).getAnyConnectServer());
            // The tunnel must really reach the chosen listener before the status turns to
            // "Disconnect".
            try (Socket tunnel = second.accept()) {
                tunnel.setSoTimeout(10000);
                Host.waitUntil("connected", () -> status(dashboard).equals("Disconnect"));
                assertEquals(R.drawable.ic_connected, drawable(R.id.img_connect));
                // While connected, the du button is disabled.
                assertFalse(dashboard.findViewById(R.id.du).isEnabled());
                assertEquals(R.drawable.server_bg_connected, drawable(R.id.imgEtiBg));
                OutputStream out = tunnel.getOutputStream();
                // 5000 zero bytes sent down the tunnel must appear as a download count whose unit
                // ends in B.
                out.write(new byte[5000]);
                out.flush();
                TextView download = dashboard.findViewById(R.id.tv_download);
                Host.waitUntil("traffic shown", () -> download.getText().toString().endsWith("B"));
                tapConnect();
                Host.waitUntil("disconnected", () -> status(dashboard).equals("Connect Now"));
                assertEquals(R.drawable.ic_connect_icon, drawable(R.id.img_connect));
                // read() returning -1 shows the app closed its side of the tunnel on disconnect.
                assertEquals(-1, tunnel.getInputStream().read());
            }
            // Reconnecting picks the first server this time.
            tapConnect();
            grantPermission();
            assertEquals("127.0.0.1:" + first.getLocalPort(), new UserDefaults(app).getAnyConnectServer());
            Socket tunnel = first.accept();
            Host.waitUntil("connected again", () -> status(dashboard).equals("Disconnect"));
            // Closing the server side ends the tunnel from outside, and the dashboard must return
            // to "Connect Now" without a tap.
            tunnel.close();
            Host.waitUntil("listener closed", () -> status(dashboard).equals("Connect Now"));
        }
    }

    @Test
    public void etisalatProGoesThroughTheLocalTlsTunnelWithTheSni() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            server.setSoTimeout(10000);
            AtomicReference<String> hello = new AtomicReference<>();
            // Accepts one connection and records its first bytes; a first byte of 0x16 is the TLS
            // handshake record type, and ISO-8859-1 maps every byte to one char, so the SNI name
            // can be searched for in the text.
            new Thread(() -> {
                try (Socket socket = server.accept()) {
                    byte[] buffer = new byte[4096];
                    int n = socket.getInputStream().read(buffer);
                    hello.set((buffer[0] == 0x16 ? "TLS handshake " : "plain ") + new String(buffer, 0, n, "ISO-8859-1"));
                    // Keeps the socket open for a while after reading, so the connection is not
                    // closed at once.
                    Thread.sleep(3000);
                } catch (Exception e) {
                    // Any failure is stored as text so the assertion message below shows it.
                    hello.set(e.toString());
                }
            }).start();
            // Network 2 selects eti_pro, whose only server is the listener above.
            dashboard = dashboard("30", 2, "", "", "127.0.0.1:" + server.getLocalPort());
            tapConnect();
            String local = new UserDefaults(app).getAnyConnectServer();
            assertTrue(local.startsWith("127.0.0.1:"));
            grantPermission();
            Host.waitUntil("tunnel up", () -> status(dashboard).equals("Disconnect"));
            Host.waitUntil("client hello", () -> hello.get() != null);
            // The expected SNI is the one the config snapshot stored.
            assertTrue(hello.get(), hello.get().startsWith("TLS handshake") && hello.get().contains("vpn.example.test"));
            tapConnect();
            Host.waitUntil("disconnected", () -> status(dashboard).equals("Connect Now"));
            // After disconnecting, a connection to that local port must fail, which shows the
            // local listener was closed.
            int port = Integer.parseInt(local.substring(local.indexOf(':') + 1));
            try (Socket closed = new Socket()) {
                closed.connect(new InetSocketAddress("127.0.0.1", port), 1000);
                fail("the local tunnel still listens");
            } catch (IOException expected) {
                // OurUtility.stop() closed it
            }
        }
    }

    @Test
    public void emptyNetworkListOrRefusedPermissionStartsNoTunnel() {
        // Network 1, du, has no servers, so the tap only shows a toast.
        dashboard = dashboard("30", 1, "127.0.0.1:1", "", "");
        tapConnect();
        assertEquals("Empty server!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Switching to eti, which has a server, gets as far as the permission screen.
        dashboard.findViewById(R.id.eti).performClick();
        tapConnect();
        Activity grant = Host.next();
        Intent request = shadowOf(grant).getNextStartedActivityForResult().intent;
        // Refusing the VPN request finishes the screen.
        shadowOf(grant).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(grant.isFinishing());
        // Drains every started service intent; none may carry the extra named after the package
        // plus ".UUID".
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            assertFalse(started.hasExtra(app.getPackageName() + ".UUID"));
        }
    }
}
