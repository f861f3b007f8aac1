/*
 * Tests the sign-up screen. Each @Before opens a fresh screen on the stored configuration. submit
 * fills the three fields, clears the error line and clicks, then returns whatever error text the
 * click left at once. Server replies arrive later and need Host.waitUntil.
 */
package com.obralia.redchilly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apphost.AppRunner;
import apphost.Host;

import app.utils.UserDefaults;

import com.obralia.redchilly.activity.OkActivity;
import com.obralia.redchilly.activity.SignUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Sign up. */
@RunWith(AppRunner.class)
public class SignUpTest {
    private SignUpActivity signUp;

    @Before
    public void openSignUp() throws Exception {
        Host.accountServer();
        Host.configured();
        signUp = Host.open(SignUpActivity.class);
    }

    /**
     * The error line is cleared first, so an empty return means no check on the device refused the
     * input.
     */
    private String submit(String email, String pass1, String pass2) {
        ((EditText) signUp.findViewById(R.id.et_username)).setText(email);
        ((EditText) signUp.findViewById(R.id.et_pass1)).setText(pass1);
        ((EditText) signUp.findViewById(R.id.et_pass2)).setText(pass2);
        TextView error = signUp.findViewById(R.id.errorResText);
        error.setText("");
        signUp.findViewById(R.id.verifyButton).performClick();
        return error.getText().toString();
    }

    @Test
    public void checksRunInOrderBeforeAnyRequest() {
        // The inputs break several rules at once to show the order of the checks. An empty email
        // is reported before anything else. Either empty password gives the same message ahead of
        // the mismatch. Length comes last: "abc" matches itself yet is refused.
        assertEquals("Email cannot be empty", submit("", "", ""));
        assertEquals("Password cannot be empty", submit("a@example.com", "", "secret1"));
        assertEquals("Password cannot be empty", submit("a@example.com", "secret1", ""));
        assertEquals("Passwords doesnot match", submit("a@example.com", "secret1", "secret2"));
        assertEquals("Password must be atleast 6 characters", submit("a@example.com", "abc", "abc"));
        // Null proves none of the refused inputs led to another screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void noReplyShowsTheErrorAndStopsTheProgress() {
        // Port 1 has nothing listening, so the request cannot connect.
        new UserDefaults(RuntimeEnvironment.getApplication()).setSignUpUrl(Host.storedUrl("http://127.0.0.1:1/signup"));
        submit("a@example.com", "secret1", "secret1");
        TextView error = signUp.findViewById(R.id.errorResText);
        Host.waitUntil("the error", () -> error.getText().toString().equals("Could not connect to server."));
        assertEquals(View.GONE, signUp.findViewById(R.id.theProgressbar).getVisibility());
    }

    @Test
    public void successOpensOkScreenAndTakenNameShowsMessage() {
        // A fresh address each run, so the first sign-up cannot collide with an earlier one.
        String email = "signup" + System.nanoTime() + "@example.com";
        submit(email, "secret1", "secret1");
        Host.waitUntil("account created", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity ok = Host.next();
        assertTrue(ok instanceof OkActivity);
        assertTrue(((TextView) ok.findViewById(R.id.theTextBody)).getText().toString().contains("successfully signed up"));
        // The server prints a verification link for every new account.
        assertTrue(Host.printed("Verification link for HR4388-" + email.replace(".", "\\.") + ": (\\S+)") != null);

        // A new screen is opened because the first has moved on to the OK screen. The same address
        // must now get the server's duplicate message.
        signUp = Host.open(SignUpActivity.class);
        submit(email, "secret1", "secret1");
        TextView error = signUp.findViewById(R.id.errorResText);
        Host.waitUntil("refusal", () -> error.getText().length() > 0);
        assertEquals("This email is already registered", error.getText().toString());
    }
}
