/*
 * Follows the OneSignal player id. It must be stored in UserDefaults equal to OneSignal's device
 * state, sent with the login request, and registered through the server's push endpoint, all
 * checked in the lines the account server prints. A tapped notification must start the splash
 * screen in a new task.
 */
package com.obralia.redchilly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import apphost.AppRunner;
import apphost.Host;

import app.utils.NotificationOpenedHandler;
import app.utils.UserDefaults;

import com.obralia.redchilly.activity.LoginActivity;
import com.obralia.redchilly.activity.SplashActivity;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The push player id, sent with login and registered; a tapped notification. */
@RunWith(AppRunner.class)
public class PushTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void playerIdIsStoredSentWithLoginAndRegistered() throws Exception {
        String playerId = new UserDefaults(app).getOneSignalID();
        assertFalse(playerId.isEmpty());
        assertEquals(OneSignal.getDeviceState().getUserId(), playerId);

        String email = Host.verifiedAccount("secret1");
        Host.configured();
        LoginActivity login = Host.open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_username)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        String user = "HR4388-" + email.replace(".", "\\.");
        // Waits only for the push line. Both printed lines must then carry the stored id.
        Host.waitUntil("push registered", () -> Host.printed("Push registration: " + user + " player id (\\S+)") != null);
        assertEquals(playerId, Host.printed("Login " + user + " from device \\S+ with player id (\\S+)"));
        assertEquals(playerId, Host.printed("Push registration: " + user + " player id (\\S+)"));
    }

    @Test
    public void tappedNotificationOpensTheAppInANewTask() {
        new NotificationOpenedHandler(app).notificationOpened(new OSNotificationOpenedResult());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // NEW_TASK is required because the activity is started from an application context, not
        // from an activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
