/*
 * Exercises the purchase screen against the account server. Packages are listed in a RecyclerView,
 * and clicking a row starts a purchase. When IntegrateSSLCommerz.payNextTransactionForTest is
 * called before the click, the purchase goes on to a payment report and a fresh login. purchaseAs
 * stores the user's credentials and then opens the screen. The tests cover an unpaid purchase,
 * blank store credentials, a reported payment, a refused login after payment, a refused report,
 * and how the server bundle is sorted into stored lists.
 */
package com.obralia.redchilly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apphost.AppRunner;
import apphost.Host;

import app.utils.UserDefaults;

import com.obralia.redchilly.activity.DemoActivity;
import com.obralia.redchilly.activity.SSLActivity;
import com.sslwireless.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The purchase screen. */
@RunWith(AppRunner.class)
public class PurchaseTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void storeConfig() throws Exception {
        Host.accountServer();
        Host.configured();
    }

    /**
     * Waits until more children than position are laid out, so getChildAt does not return null for
     * a row that is not drawn yet.
     */
    private static View row(Activity purchase, int position) {
        RecyclerView list = purchase.findViewById(R.id.recycleView);
        Host.waitUntil("rows laid out", () -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    /**
     * User, password and a fixed device id are saved before the screen opens.
     */
    private static SSLActivity purchaseAs(String user, String password) {
        UserDefaults defaults = new UserDefaults(RuntimeEnvironment.getApplication());
        defaults.setUserName(user);
        defaults.setPassword(password);
        defaults.setUdid("device-1");
        defaults.save();
        return Host.open(SSLActivity.class);
    }

    @Test
    public void packagesAreListedAndAnUnpaidPurchaseShowsServerError() {
        SSLActivity purchase = purchaseAs("HR4388-user@example.com", "secret1");
        View first = row(purchase, 0);
        assertEquals("Monthly", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("4.99 USD", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(3, ((RecyclerView) purchase.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        first.performClick();
        // Without the forced payment, the click ends in the server-error toast and starts no
        // screen.
        Host.waitUntil("answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Server error! Try again later", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void emptyStoreCredentialsGiveMerchantError() {
        UserDefaults defaults = new UserDefaults(app);
        // A blank store user makes any purchase end in the admin message.
        defaults.setStoreUser("");
        defaults.save();
        SSLActivity purchase = purchaseAs("HR4388-user@example.com", "secret1");
        row(purchase, 1).performClick();
        Host.waitUntil("answer", () -> "Contact Admin!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void paidPurchaseIsReportedThenLogsInAgain() throws Exception {
        String email = Host.verifiedAccount("secret1");
        SSLActivity purchase = purchaseAs("HR4388-" + email, "secret1");
        IntegrateSSLCommerz.payNextTransactionForTest();
        row(purchase, 2).performClick();
        Host.waitUntil("dashboard", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(Host.next() instanceof DemoActivity);
        // The server prints each payment report. The third row is expected at 39.99, with a
        // transaction id of the form shown, type 1 and an empty contact.
        String report = Host.printed("Payment report: (HR4388-" + email.replace(".", "\\.") + " paid .*)");
        assertTrue(report, report.matches(".* paid 39\\.99 \\(transaction RedChilli\\d+UUHR4388-.*, type 1, contact \\)"));
        // After the report the app has logged in again and cleared the stored transaction id.
        assertTrue(new UserDefaults(app).isLoggedIn());
        assertEquals("", new UserDefaults(app).getTransaction_id());
    }

    @Test
    public void failedLoginAfterAReportedPaymentLetsTheUserBuyAgain() throws Exception {
        String email = Host.verifiedAccount("secret1");
        // The wrong password makes the login after the payment report fail with the server's own
        // message. The progress bar must be INVISIBLE afterwards, and a second click must start a
        // new purchase, which ends in the server error because no payment is forced this time.
        SSLActivity purchase = purchaseAs("HR4388-" + email, "changed");
        IntegrateSSLCommerz.payNextTransactionForTest();
        row(purchase, 0).performClick();
        Host.waitUntil("login refused", () -> "Invalid user name or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, purchase.findViewById(R.id.progress_bar).getVisibility());
        row(purchase, 0).performClick();
        Host.waitUntil("a new purchase", () -> "Server error! Try again later".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refusedReportOffersSupportMailAndBackGoesToDashboard() {
        // The server knows no such account, so it refuses the payment report with code "2". The
        // test expects that message as a toast and an error dialog.
        SSLActivity purchase = purchaseAs("HR4388-unknown@example.com", "secret1");
        IntegrateSSLCommerz.payNextTransactionForTest();
        row(purchase, 0).performClick();
        Host.waitUntil("error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("No account found for this payment", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        // The positive button starts a chooser; its EXTRA_INTENT carries the mail whose subject is
        // checked. The purchase also stays marked pending.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Need to activate Red Card Account", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(new UserDefaults(app).isPurchasePending());

        purchase.findViewById(R.id.iv_back).performClick();
        assertTrue(Host.next() instanceof DemoActivity);
    }

    @Test
    public void serverBundleIsRoutedByNetworkAndConnectionType() {
        SSLActivity purchase = purchaseAs("HR4388-user@example.com", "secret1");
        // The fields of one bundle entry: ip, network, connection_type, ssl_ip, platform and type.
        String entry = "{\"ip\":\"%s\",\"network\":%d,\"connection_type\":%d,\"ssl_ip\":\"%s\",\"platform\":\"%s\",\"type\":%d}";
        // The expected lists are "A" for the first getter, "B" (C's ssl_ip) for the second, and
        // "A,C" for the third. D, which has the iOS platform, and E, which has type 1, appear in
        // no list.
        purchase.parseServerArray("[" + String.format(entry, "A", 0, 1, "", "android", 2) + ","
                + String.format(entry, "", 1, 2, "B", "All", 2) + "," + String.format(entry, "C", 2, 1, "", "all", 2) + ","
                + String.format(entry, "D", 1, 1, "", "iOS", 2) + "," + String.format(entry, "E", 1, 1, "", "all", 1) + "]");
        UserDefaults stored = new UserDefaults(app);
        assertEquals("A", stored.getEtisalatServerList());
        assertEquals("B", stored.getEtiproserverList());
        assertEquals("A,C", stored.getDUServerList());
        assertTrue(stored.isShowEtisalat() && stored.isShowEtisalatPro() && stored.isShowDu());

        // The array holds a valid entry F and an entry with only an ip. The first list stays "A",
        // so one bad entry must leave the stored lists unchanged rather than partly applied.
        purchase.parseServerArray("[" + String.format(entry, "F", 1, 1, "", "all", 2) + ",{\"ip\":\"G\"}]");
        assertEquals("a bad entry leaves the stored lists", "A", new UserDefaults(app).getEtisalatServerList());
    }
}
