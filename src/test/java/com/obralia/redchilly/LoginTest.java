/*
 * Tests the login screen against the account server started by Host.accountServer(), with the
 * config stored by Host.configured() and a fresh LoginActivity opened before each test. A login
 * click validates the fields, checks connectivity, stores the user name with its HR4388- prefix,
 * shows a progress dialog and sends the request. The answer either stores the session and opens
 * the dashboard, puts the server's message in the status text, offers the verification resend or
 * shows the buy dialog. One test points the stored config URL at its own HTTP server by encoding
 * the URL the way the app reads it.
 */
package com.obralia.redchilly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import apphost.AppRunner;
import apphost.Host;

import app.utils.UserDefaults;

import com.obralia.redchilly.activity.DemoActivity;
import com.obralia.redchilly.activity.LoginActivity;
import com.obralia.redchilly.activity.SSLActivity;
import com.obralia.redchilly.model.Encryption;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, and the verification mail sent again from the login screen. */
@RunWith(AppRunner.class)
public class LoginTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private LoginActivity login;

    @Before
    public void openLogin() throws Exception {
        Host.accountServer();
        Host.configured();
        login = Host.open(LoginActivity.class);
    }

    private void logIn(String user, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    private String status() {
        return ((TextView) login.findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void goodLoginStoresTheSessionAndOpensTheDashboard() throws Exception {
        // Creates a verified account on the account server and returns its email.
        String email = Host.verifiedAccount("secret1");
        logIn(email, "secret1");
        Host.waitUntil("logged in", () -> new UserDefaults(app).isLoggedIn());
        UserDefaults stored = new UserDefaults(app);
        // The prefix is added in front of the typed email.
        assertEquals("HR4388-" + email, stored.getUserName());
        assertEquals("secret1", stored.getPassword());
        assertEquals("127.0.0.1:18441,127.0.0.1:18442,127.0.0.1:18461", stored.getEtisalatServerList());
        assertEquals("127.0.0.1:18451,127.0.0.1:18461", stored.getDUServerList());
        assertEquals("127.0.0.1:18443", stored.getEtiproserverList());
        assertTrue(stored.isShowEtisalat() && stored.isShowDu() && stored.isShowEtisalatPro());
        assertTrue(stored.getServerList().contains("Etisalat pro 1"));
        // This account has "0" remaining days, yet the login still succeeds and the dashboard
        // opens.
        assertEquals("0", stored.getRemainingDays());
        assertFalse(stored.getValidity().isEmpty());
        // A successful login enqueues the unique AutoLogout work.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("AutoLogout").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        assertTrue(Host.next() instanceof DemoActivity);
    }

    @Test
    public void storedUserNameKeepsEverythingAfterThePrefix() {
        UserDefaults defaults = new UserDefaults(app);
        defaults.setUserName("HR4388-first-last@example.com");
        defaults.save();
        login = Host.open(LoginActivity.class);
        // Only the HR4388- prefix is removed; the hyphen inside the name stays.
        assertEquals("first-last@example.com", ((EditText) login.findViewById(R.id.et_username)).getText().toString());
    }

    @Test
    public void storedNameWithNothingAfterItsHyphenIsShownWhole() {
        UserDefaults defaults = new UserDefaults(app);
        defaults.setUserName("reseller-");
        defaults.save();
        login = Host.open(LoginActivity.class);
        // With nothing after its hyphen, the stored name is shown whole rather than as an empty
        // field.
        assertEquals("reseller-", ((EditText) login.findViewById(R.id.et_username)).getText().toString());
    }

    @Test
    public void loginProgressStopsWhenFull() {
        logIn("nobody@example.com", "wrong");
        // The progress dialog is taken right after the click, before the refusal arrives.
        Dialog progress = ShadowDialog.getLatestDialog();
        Host.waitUntil("refusal", () -> !status().isEmpty());
        // Advances the main looper five seconds so the progress can run on after the refusal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The progress bar is the first child of the dialog content's first view, and it must end
        // at 100.
        ViewGroup hud = (ViewGroup) ((ViewGroup) progress.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(100, ((ProgressBar) hud.getChildAt(0)).getProgress());
    }

    @Test
    public void emptyFieldsShowFieldErrors() {
        logIn("", "x");
        // An empty user name is reported first, and an empty password on the next click, each as
        // its own field error.
        assertEquals("user name required", ((EditText) login.findViewById(R.id.et_username)).getError().toString());
        logIn("someone", "");
        assertEquals("password required", ((EditText) login.findViewById(R.id.et_password)).getError().toString());
    }

    @Test
    public void noNetworkShowsToast() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the click shows a toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        logIn("someone", "secret1");
        assertEquals("Please check your internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailUserNameGetsPrefixAndRefusalShowsServerMessage() throws Exception {
        logIn("nobody@example.com", "wrong");
        // The prefix is stored even before the server answers.
        assertEquals("HR4388-nobody@example.com", new UserDefaults(app).getUserName());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The dialog shows "Please wait" while the request runs.
        assertTrue(Host.texts(progress.getWindow().getDecorView()).contains("Please wait"));
        Host.waitUntil("refusal", () -> !status().isEmpty());
        // The server's refusal message goes into the status text and the dialog closes.
        assertEquals("Invalid user name or password", status());
        assertFalse(progress.isShowing());
        assertFalse(new UserDefaults(app).isLoggedIn());
    }

    @Test
    public void unverifiedAccountCanResendTheVerificationMail() throws Exception {
        // A unique email per run keeps this account apart from ones created by earlier runs.
        String email = "new" + System.nanoTime() + "@example.com";
        // Signs up directly through the account API, then reads the verification link the server
        // printed.
        Host.post("/api/signup", "username=HR4388-" + email + "&password=secret1");
        String firstLink = Host.printed("Verification link for HR4388-" + email.replace(".", "\\.") + ": (\\S+)");
        logIn(email, "secret1");
        View resend = login.findViewById(R.id.resendOTP);
        Host.waitUntil("resend offered", () -> resend.getVisibility() == View.VISIBLE);
        assertEquals("Please verify your email address first", status());
        // Counts the printed links before the click, so exactly one more shows the resend reached
        // the server.
        long before = Host.count("Verification link for HR4388-" + email);
        resend.performClick();
        Host.waitUntil("mail sent", () -> "Resend email verification sent".equals(ShadowToast.getTextOfLatestToast()));
        Host.waitUntil("link printed again", () -> Host.count("Verification link for HR4388-" + email) == before + 1);
        // The first link is never followed, so the account stays unverified.
        assertNotNull(firstLink);
    }

    @Test
    public void showPasswordToggles() {
        EditText password = login.findViewById(R.id.et_password);
        ImageView toggle = login.findViewById(R.id.show_pass_btn);
        password.setText("secret1");
        // The field starts masked; each tap toggles the masking and swaps the icon between the
        // hide and show drawables.
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        toggle.performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.hide, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.show, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void freeVersionRefusalOffersThePurchaseScreen() throws Exception {
        // A local server that answers every path with response_code "0" and the free-version
        // message.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"response_code\":\"0\",\"message\":\"Your are using free version of account\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            UserDefaults defaults = new UserDefaults(app);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/login";
            // Encoded the same way the config URL is stored: passed through
            // Encryption.EncryptOrDecrypt with the app's ssps value, then Base64 without line
            // breaks.
            defaults.setConfigURL(Base64.encodeToString(
                    Encryption.EncryptOrDecrypt(url, Application.getInstance().ssps).getBytes(), Base64.NO_WRAP));
            defaults.save();
            logIn("someone", "secret1");
            // Waits until the latest dialog is the custom buy dialog, recognized by its
            // tv_dialog_text view.
            Host.waitUntil("buy dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_text) != null);
            Dialog buy = ShadowDialog.getLatestDialog();
            assertEquals("Your are using free version of account",
                    ((TextView) buy.findViewById(R.id.tv_dialog_text)).getText().toString());
            // The positive button opens SSLActivity.
            buy.findViewById(R.id.btn_dialog_positive).performClick();
            assertTrue(Host.next() instanceof SSLActivity);
        } finally {
            // Stops the server at once, whether the test passed or not.
            server.stop(0);
        }
    }
}
