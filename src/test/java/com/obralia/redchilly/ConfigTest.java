/*
 * Checks that the config document, read from the JSON file named by the firestore.file system
 * property, is decoded and stored into UserDefaults, and that each delivery calls the listener set
 * through Application.setFirePushListener. Tests hook a counter into that listener, then wait for
 * the count or for a stored value before reading a fresh UserDefaults, so every field has been
 * written before it is read. Tests that point the property at a temporary copy clear it and delete
 * the copy in finally, so later tests do not read that copy.
 */
package com.obralia.redchilly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import apphost.AppRunner;
import apphost.Host;

import app.utils.UserDefaults;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The live config, and how UserDefaults decodes the encoded values. */
@RunWith(AppRunner.class)
public class ConfigTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void snapshotListenerStoresEveryFieldAndTellsTheDashboard() {
        // Counts listener calls; exactly one is expected here, for the first snapshot.
        AtomicInteger told = new AtomicInteger();
        Application.getInstance().setFirePushListener(told::incrementAndGet);
        // Waiting for one call means every field below has been written before it is read back.
        Host.waitUntil("snapshot delivered", () -> told.get() == 1);
        // Built after the wait so it reads the values the delivery stored.
        UserDefaults stored = new UserDefaults(app);
        assertEquals("http://127.0.0.1:18080/api/login", stored.getConfigURL());
        assertEquals("http://127.0.0.1:18080/api/push", stored.getPushUrl());
        assertEquals("http://127.0.0.1:18080/api/payment", stored.getPaymentURL());
        assertEquals("vpn.example.test", stored.getSni());
        // Host and port are kept together in one string.
        assertEquals("127.0.0.1:18443", stored.getDataValue());
        assertEquals("teststore", stored.getStoreUser());
        assertEquals("teststore@ssl", stored.getStorePass());
        // The SKU list and the support numbers are each kept as one comma-separated string.
        assertEquals("Monthly:4.99,Quarterly:12.99,Yearly:39.99", stored.getSkuIDs());
        assertEquals("971500000001,971500000002", stored.getSupportNumber());
        assertEquals("http://127.0.0.1:18080/privacy", stored.getPrivacyUrl());
        assertEquals("http://127.0.0.1:18080/disclaimer", stored.getDisclaimerUrl());
        // Only part of the expired popup text is checked.
        assertTrue(stored.getexpired_popup_data().contains("Subscription Expired"));
        // The token and reset URLs only need to be non-empty here.
        assertTrue(stored.getTokenUrl().length() > 0 && stored.getResetPassUrl().length() > 0);
        assertTrue(stored.getEnablePremium() && stored.isUsefromFirebase());
    }

    @Test
    public void documentChangedWhileTheAppRunsIsStoredAgainAndTheDashboardToldAgain() throws Exception {
        // Waits for the first snapshot before the counter is hooked, so the count below reflects
        // only the change made afterwards.
        Host.waitUntil("snapshot delivered", () -> !new UserDefaults(app).getConfigURL().isEmpty());
        AtomicInteger told = new AtomicInteger();
        Application.getInstance().setFirePushListener(told::incrementAndGet);
        // The copy starts identical to the stub, so only the rewrite below changes the document's
        // content.
        Path copy = Files.createTempFile("firestore", ".json");
        String document = new String(Files.readAllBytes(Paths.get("stubs/firestore.json")), StandardCharsets.UTF_8);
        Files.write(copy, document.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firestore.file", copy.toString());
        try {
            // Rewrites the copy with one support number and a different encoded value; the
            // assertions expect both the new number and a new SNI, so the changed field must be
            // decoded again.
            Files.write(copy, document.replace("971500000001,971500000002", "971500000003")
                    .replace("IgNGehcSEgERHzFdXDEBHg==", "IgNGZlwPCw0MAzgWBiAXGQc=").getBytes(StandardCharsets.UTF_8));
            // One call means the change was picked up while the app was running.
            Host.waitUntil("change delivered", () -> told.get() == 1);
            UserDefaults stored = new UserDefaults(app);
            assertEquals("971500000003", stored.getSupportNumber());
            assertEquals("vpn2.example.test", stored.getSni());
        } finally {
            // Restores the property before the copy is deleted.
            System.clearProperty("firestore.file");
            Files.delete(copy);
        }
    }

    @Test
    public void aFailedReadOrADocumentWithoutEnablePremiumIsNoCrash() throws Exception {
        Path copy = Files.createTempFile("firestore", ".json");
        // The property first names a path with .missing appended, which does not exist, so the
        // first read fails.
        System.setProperty("firestore.file", copy + ".missing");
        try {
            Host.waitUntil("the error delivered", () -> true);
            AtomicInteger told = new AtomicInteger();
            Application.getInstance().setFirePushListener(told::incrementAndGet);
            String document = new String(Files.readAllBytes(Paths.get("stubs/firestore.json")), StandardCharsets.UTF_8);
            // Removes the enable_premium entry together with its leading comma and whitespace, so
            // the JSON stays valid without the key.
            Files.write(copy, document.replaceAll(",\\s*\"enable_premium\": true", "").getBytes(StandardCharsets.UTF_8));
            System.setProperty("firestore.file", copy.toString());
            Host.waitUntil("document delivered", () -> told.get() == 1);
            // A document without the key leaves the flag false.
            assertFalse(new UserDefaults(app).getEnablePremium());
        } finally {
            System.clearProperty("firestore.file");
            Files.delete(copy);
        }
    }

    @Test
    public void valuesThatDoNotDecodeAreKeptOrIgnored() {
        // Waits for real config values so the assertions can tell kept values from overwritten
        // ones.
        Host.waitUntil("snapshot delivered", () -> !new UserDefaults(app).getConfigURL().isEmpty());
        UserDefaults defaults = new UserDefaults(app);
        // The setter gets text that is not valid Base64, yet the getter still returns the snapshot
        // URL, so the undecodable value is ignored.
        defaults.setConfigURL("not base64!");
        // A store user that does not decode comes back exactly as set.
        defaults.setStoreUser("plain user!");
        defaults.save();
        assertEquals("http://127.0.0.1:18080/api/login", defaults.getConfigURL());
        assertEquals("plain user!", defaults.getStoreUser());
    }
}
