/*
 * Checks the dashboard's drawer and the scheduled auto logout, reusing DashboardTest's helpers to
 * store a session and open the dashboard. Drawer buttons are clicked and their effects read back
 * from the clipboard, toasts, dialogs and the activity intents queued on the application. The auto
 * logout test runs the AutoLogout worker directly, then opens the dashboard to see that the stored
 * flag makes it log out and clear the flag.
 */
package com.obralia.redchilly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import apphost.AppRunner;
import apphost.Host;

import app.utils.AutoLogout;
import app.utils.UserDefaults;

import com.obralia.redchilly.activity.DemoActivity;
import com.obralia.redchilly.activity.LoginActivity;
import com.obralia.redchilly.activity.SSLActivity;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dashboard's drawer, and the auto logout. */
@RunWith(AppRunner.class)
public class DrawerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Intent nextIntent() {
        // Robolectric removes the intent it returns, so successive calls see successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void drawerShowsTheAccountAndItsActions() {
        Activity dashboard = DashboardTest.dashboard("30", 0, "127.0.0.1:1", "", "");
        // The drawer shows the stored name without its HR4388- prefix and the validity in another
        // format.
        assertEquals("user@example.com", text(dashboard, R.id.tvUserName));
        assertEquals("05 Jan 2027", text(dashboard, R.id.tv_expiry));
        assertEquals("Version 1.0.3", text(dashboard, R.id.tv_version));
        assertEquals("http://127.0.0.1:18080/", text(dashboard, R.id.tv_web_address));
        // Hidden while days remain.
        assertEquals(View.GONE, dashboard.findViewById(R.id.buyNowBtn).getVisibility());

        dashboard.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy holds the full stored user name, prefix included, and the password.
        assertEquals("Username : HR4388-user@example.com\nPassword : secret1",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Credential Copied !!!", ShadowToast.getTextOfLatestToast());

        dashboard.findViewById(R.id.btn_mail).performClick();
        // The mail button starts a chooser, and the mail intent itself sits inside it as
        // EXTRA_INTENT.
        Intent mail = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("HR4388-user@example.com\nsecret1\n05-Jan-2027", mail.getStringExtra(Intent.EXTRA_TEXT));

        dashboard.findViewById(R.id.btn_privacy).performClick();
        assertEquals("http://127.0.0.1:18080/privacy", nextIntent().getDataString());
        dashboard.findViewById(R.id.webBtn).performClick();
        assertEquals("http://127.0.0.1:18080/", nextIntent().getDataString());
        UserDefaults defaults = new UserDefaults(app);
        // An empty disclaimer URL makes the button show a toast instead of opening a page.
        defaults.setDisclaimerUrl("");
        defaults.save();
        dashboard.findViewById(R.id.btn_disclaimer).performClick();
        assertEquals("Not available!", ShadowToast.getTextOfLatestToast());

        dashboard.findViewById(R.id.btn_support).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // One entry per comma-separated support number; choosing index 1 opens a chat link for the
        // second number.
        assertEquals(2, chooser.getListView().getAdapter().getCount());
        chooser.getListView().performItemClick(null, 1, 1);
        assertEquals("https://api.whatsapp.com/send?phone=971500000002", nextIntent().getDataString());

        // Logout opens LoginActivity and clears the logged-in flag.
        dashboard.findViewById(R.id.btn_logout).performClick();
        assertTrue(Host.next() instanceof LoginActivity);
        assertFalse(new UserDefaults(app).isLoggedIn());
    }

    @Test
    public void expiredSubscriptionShowsInDrawerAndBuyNowOpensPurchase() {
        // Zero remaining days replace the expiry text and show the buy button.
        Activity dashboard = DashboardTest.dashboard("0", 0, "127.0.0.1:1", "", "");
        assertEquals("Subscription Expired", text(dashboard, R.id.tv_expiry));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.buyNowBtn).getVisibility());
        dashboard.findViewById(R.id.buyNowBtn).performClick();
        assertTrue(Host.next() instanceof SSLActivity);
    }

    @Test
    public void scheduledWorkerSetsTheFlagAndTheDashboardLogsOut() throws Exception {
        Host.waitUntil("app started", () -> true);
        // The unique "AutoLogout" work is read back and must be waiting in ENQUEUED.
        WorkInfo work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("AutoLogout").get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, work.getState());
        assertTrue(work.getTags().contains(AutoLogout.class.getName()));
        // The parameters reuse the enqueued work's tags with empty input, and doWork is called on
        // this thread rather than through WorkManager.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, work.getTags(),
                new WorkerParameters.RuntimeExtras(), 0, 0, null, null, null, null, null);
        assertEquals(ListenableWorker.Result.success(), new AutoLogout(app, parameters).doWork());
        // The effect checked here is the stored flag.
        assertTrue(new UserDefaults(app).shouldAutoLogout());

        // Opening the dashboard with the flag set logs out at once: LoginActivity opens and both
        // flags are cleared.
        DashboardTest.loggedIn("30", 0, "127.0.0.1:1", "", "");
        assertTrue(Host.next() instanceof LoginActivity);
        assertFalse(new UserDefaults(app).isLoggedIn());
        assertFalse(new UserDefaults(app).shouldAutoLogout());
    }

    @Test
    public void validityThatDoesNotParseIsShownAsStored() {
        DashboardTest.loggedIn("30", 0, "127.0.0.1:1", "", "");
        UserDefaults defaults = new UserDefaults(app);
        // A validity that does not parse as a date is shown unchanged.
        defaults.setValidity("lifetime");
        defaults.save();
        assertEquals("lifetime", text(Host.open(DemoActivity.class), R.id.tv_expiry));
    }
}
