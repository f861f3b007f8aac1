package apphost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.utils.UserDefaults;

import com.obralia.redchilly.Application;
import com.obralia.redchilly.activity.SplashActivity;
import com.obralia.redchilly.model.Encryption;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: open screens as Android does, wait for work on other threads, read a screen. */
public final class Host {
    private static final List<String> serverConsole = new CopyOnWriteArrayList<>();
    private static Process server;

    private Host() {}

    /** Creates, starts and resumes the activity that the intent names. */
    public static Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T open(Class<T> type) {
        return type.cast(open(new Intent(RuntimeEnvironment.getApplication(), type)));
    }

    /** The screen that the app started last, opened; fails when it started none. */
    public static Activity next() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return open(intent);
    }

    /** A first launch: the splash screen stores the remote config; the screen it opens is dropped. */
    public static void configured() {
        open(SplashActivity.class);
        waitUntil("config stored", () -> !new UserDefaults(RuntimeEnvironment.getApplication()).getConfigURL().isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The URL as the config document holds it: Base64 of the app's EncryptOrDecrypt. */
    public static String storedUrl(String url) {
        return Base64.encodeToString(Encryption.EncryptOrDecrypt(url, Application.getInstance().ssps).getBytes(), Base64.NO_WRAP);
    }

    /** Runs the main looper, letting other threads work, until the condition holds (10 s at most). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The texts of the shown TextViews below the view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Starts the account server stand-in (stubs/account-server) on 127.0.0.1:18080 once. */
    public static synchronized void accountServer() throws Exception {
        if (server == null) {
            String java = System.getProperty("java.home") + "/bin/java";
            server = new ProcessBuilder(java, "stubs/account-server/AccountServer.java", "18080")
                    .redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            new Thread(() -> {
                try (BufferedReader in = new BufferedReader(
                        new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        serverConsole.add(line);
                    }
                } catch (Exception ignored) {
                }
            }).start();
        }
        long end = System.nanoTime() + 30_000_000_000L;
        while (System.nanoTime() < end) {
            if (!server.isAlive()) {
                fail("account server stopped: " + serverConsole);
            }
            if (serverConsole.stream().anyMatch(l -> l.startsWith("Account server listening"))) {
                return;
            }
            Thread.sleep(100);
        }
        fail("account server did not start");
    }

    /** Posts a form to the account server and answers its reply; for setting up accounts. */
    public static String post(String path, String form) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                new java.net.URL("http://127.0.0.1:18080" + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A new verified account on the account server; answers its email. */
    public static String verifiedAccount(String password) throws Exception {
        accountServer();
        String email = "user" + System.nanoTime() + "@example.com";
        post("/api/signup", "username=HR4388-" + email + "&password=" + password);
        String link = printed("Verification link for HR4388-" + Pattern.quote(email) + ": (\\S+)");
        new java.net.URL(link).openStream().close();
        return email;
    }

    /** How many lines the account server printed that start with the text. */
    public static long count(String start) {
        return serverConsole.stream().filter(l -> l.startsWith(start)).count();
    }

    /**
     * The first group of the last line the account server printed that matches the pattern,
     * waiting until its console has been read that far.
     */
    public static String printed(String regex) {
        Pattern pattern = Pattern.compile(regex);
        String[] found = new String[1];
        waitUntil("the account server to print " + regex, () -> {
            for (String line : serverConsole) {
                Matcher matcher = pattern.matcher(line);
                if (matcher.find()) {
                    found[0] = matcher.group(1);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
