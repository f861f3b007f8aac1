/*
 * Drives password reset end to end under Robolectric against the account server. An email goes
 * into the forgot screen, an OK screen confirms the mail, the OTP screen takes the four-digit code
 * the server printed, and the save screen sets the new password. The new password is then proved
 * by logging in over HTTP. Every @Before prepares the server and the stored configuration through
 * Host. A screen reached by a click that sends a request needs waitForScreen before Host.next can
 * take it. The other tests cover the device's own checks, unreachable servers, and the focus
 * handling of the code boxes.
 */
package com.obralia.redchilly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apphost.AppRunner;
import apphost.Host;

import app.utils.UserDefaults;

import com.obralia.redchilly.activity.ForgotPasswordActivity;
import com.obralia.redchilly.activity.LoginActivity;
import com.obralia.redchilly.activity.OkActivity;
import com.obralia.redchilly.activity.OtpActivity;
import com.obralia.redchilly.activity.SaveChangedPassActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Forgot password, the code screen, the new password. */
@RunWith(AppRunner.class)
public class PasswordResetTest {
    /**
     * Used to build UserDefaults over the same stored settings the activities use.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void storeConfig() throws Exception {
        Host.accountServer();
        Host.configured();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * peekNextStartedActivity leaves the intent queued, so the Host.next that follows can still
     * take it.
     */
    private static void waitForScreen() {
        Host.waitUntil("next screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    private static void typeCode(Activity otp, String code) {
        // The four boxes in order. The code must have at least four characters, or substring
        // throws.
        int[] boxes = {R.id.t1, R.id.t2, R.id.t3, R.id.t4};
        for (int i = 0; i < 4; i++) {
            ((EditText) otp.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void resetPasswordFromEmailToNewPassword() throws Exception {
        String email = Host.verifiedAccount("secret1");
        Activity forgot = Host.open(ForgotPasswordActivity.class);
        ((EditText) forgot.findViewById(R.id.et_username)).setText(email);
        forgot.findViewById(R.id.verifyButton).performClick();
        waitForScreen();
        Activity ok = Host.next();
        assertTrue(ok instanceof OkActivity);
        assertEquals("A verification code has been sent to your email", text(ok, R.id.theTextBody));
        ok.findViewById(R.id.verifyButton).performClick();
        Activity otp = Host.next();
        assertTrue(otp instanceof OtpActivity);

        // Dots in the email are escaped so the pattern matches them literally. The group captures
        // the digits from the server's "OTP for" console line, whose username carries the same
        // prefix the app adds.
        String code = Host.printed("OTP for HR4388-" + email.replace(".", "\\.") + ": (\\d+)");
        // The server makes four digits unless asked otherwise, matching the four boxes typeCode
        // fills.
        assertEquals(4, code.length());
        typeCode(otp, code);
        otp.findViewById(R.id.verifyButton).performClick();
        waitForScreen();
        Activity save = Host.next();
        assertTrue(save instanceof SaveChangedPassActivity);

        ((EditText) save.findViewById(R.id.pass1)).setText("");
        save.findViewById(R.id.verifyButton).performClick();
        assertEquals("Password field cannot be empty", text(save, R.id.responseMsg));
        ((EditText) save.findViewById(R.id.pass1)).setText("newpass1");
        ((EditText) save.findViewById(R.id.pass2)).setText("newpass2");
        save.findViewById(R.id.verifyButton).performClick();
        assertEquals("Passwords doesn't match", text(save, R.id.responseMsg));
        // Null proves the mismatch opened no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        ((EditText) save.findViewById(R.id.pass2)).setText("newpass1");
        save.findViewById(R.id.verifyButton).performClick();
        waitForScreen();
        assertTrue(Host.next() instanceof LoginActivity);
        // Logging in directly with the new password proves the reset was stored. A response_code
        // of "1" is the server's success reply.
        assertTrue(Host.post("/api/login", "username=HR4388-" + email + "&pass=newpass1")
                .startsWith("{\"response_code\":\"1\""));
    }

    /**
     * Waits for the connection error, then requires the progress bar to be GONE, so a failed
     * request may not leave the spinner running.
     */
    private static void assertFailed(Activity screen, int text) {
        Host.waitUntil("the error", () -> text(screen, text).equals("Could not connect to server."));
        assertEquals(View.GONE, screen.findViewById(R.id.theProgressbar).getVisibility());
    }

    @Test
    public void aReplyThatIsNoJsonOrNoReplyShowsTheErrorAndStopsTheProgress() {
        UserDefaults defaults = new UserDefaults(app);
        // The forgot URL points at an unknown path, which the account server answers with status
        // 200 and an HTML page rather than JSON. The other three use port 1, where nothing
        // listens. Both cases must end in the same message.
        defaults.setForgotUrl(Host.storedUrl("http://127.0.0.1:18080/unknown"));
        defaults.setTokenUrl(Host.storedUrl("http://127.0.0.1:1/token"));
        defaults.setResendOTPForgotPass(Host.storedUrl("http://127.0.0.1:1/resend"));
        defaults.setResetPassUrl(Host.storedUrl("http://127.0.0.1:1/reset"));
        Activity forgot = Host.open(ForgotPasswordActivity.class);
        ((EditText) forgot.findViewById(R.id.et_username)).setText("someone@example.com");
        forgot.findViewById(R.id.verifyButton).performClick();
        assertFailed(forgot, R.id.errorResText);

        Activity otp = Host.open(OtpActivity.class);
        typeCode(otp, "1234");
        otp.findViewById(R.id.verifyButton).performClick();
        assertFailed(otp, R.id.errorResText);
        ((TextView) otp.findViewById(R.id.errorResText)).setText("");
        otp.findViewById(R.id.resendEmail).performClick();
        assertFailed(otp, R.id.errorResText);

        Activity save = Host.open(SaveChangedPassActivity.class);
        ((EditText) save.findViewById(R.id.pass1)).setText("newpass1");
        ((EditText) save.findViewById(R.id.pass2)).setText("newpass1");
        save.findViewById(R.id.verifyButton).performClick();
        assertFailed(save, R.id.responseMsg);
    }

    @Test
    public void unknownEmailShowsServerMessage() {
        Activity forgot = Host.open(ForgotPasswordActivity.class);
        // With no email, the message appears at once, with no wait.
        forgot.findViewById(R.id.verifyButton).performClick();
        assertEquals("Email cannot be empty", text(forgot, R.id.errorResText));
        ((EditText) forgot.findViewById(R.id.et_username)).setText("nobody" + System.nanoTime() + "@example.com");
        forgot.findViewById(R.id.verifyButton).performClick();
        Host.waitUntil("refusal", () -> text(forgot, R.id.errorResText).startsWith("No account"));
    }

    @Test
    public void codeBoxesWrongCodeResendAndEmailAgain() throws Exception {
        String email = Host.verifiedAccount("secret1");
        // Asks the server for a code directly, so an OTP exists without going through the forgot
        // screen. otp_length 4 matches the four boxes.
        Host.post("/api/forgot-password", "username=HR4388-" + email + "&verification_type=2&otp_length=4");
        UserDefaults defaults = new UserDefaults(app);
        // Set before the OTP screen opens, because that screen is opened directly rather than
        // reached from the forgot screen.
        defaults.setTempUserName("HR4388-" + email);
        Activity otp = Host.open(OtpActivity.class);
        EditText t1 = otp.findViewById(R.id.t1);
        EditText t2 = otp.findViewById(R.id.t2);
        t1.requestFocus();
        // A digit typed in the first box must move focus to the second. A delete key in the empty
        // second box must move focus back and clear the first.
        t1.setText("1");
        assertTrue(t2.hasFocus());
        t2.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertTrue(t1.hasFocus());
        assertEquals("", t1.getText().toString());

        // With the boxes empty, verify fails on the device with the empty-fields message.
        otp.findViewById(R.id.verifyButton).performClick();
        assertEquals("None of the fields can be empty", text(otp, R.id.errorResText));

        String code = Host.printed("OTP for HR4388-" + email.replace(".", "\\.") + ": (\\d+)");
        // Picks a code that surely differs from the real one: "0000", or "1111" when the real code
        // happens to be "0000".
        typeCode(otp, code.equals("0000") ? "1111" : "0000");
        otp.findViewById(R.id.verifyButton).performClick();
        Host.waitUntil("refusal", () -> text(otp, R.id.errorResText).equals("The code is not valid"));
        View resend = otp.findViewById(R.id.resendEmail);
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        Host.waitUntil("code resent", () -> text(otp, R.id.errorResText).equals("An OTP has been resent to your mail."));

        otp.findViewById(R.id.emailAgainButton).performClick();
        assertTrue(Host.next() instanceof ForgotPasswordActivity);
    }
}
