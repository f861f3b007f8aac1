/*
 * Keeps idling the main looper and moving to each screen the app starts, until three seconds pass
 * with no new screen. It then prints the last screen's title and texts through Host.
 */
package com.obralia.redchilly;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import apphost.AppRunner;
import apphost.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The start example (README): opens the manifest's launcher screen under Robolectric, follows
 * the screens the app opens by itself, and prints the one it lands on with its texts.
 */
@RunWith(AppRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Host.open(launch);
        // quietSince resets at every new screen, so the three seconds count from the last move,
        // and a long chain of screens can take longer in total.
        for (long quietSince = System.nanoTime(); System.nanoTime() - quietSince < 3_000_000_000L; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents with no component, such as implicit ones, are not followed.
            if (next != null && next.getComponent() != null) {
                System.out.println("Screen: " + screen.getClass().getSimpleName() + " -> opens "
                        + next.getComponent().getShortClassName());
                screen = Host.open(next);
                quietSince = System.nanoTime();
            }
            // The pause gives background threads time to post their results before the next idle.
            Thread.sleep(50);
        }
        System.out.println("Landed on: " + screen.getClass().getSimpleName());
        System.out.println("Title: " + screen.getTitle());
        System.out.print(Host.texts(screen.getWindow().getDecorView()));
    }
}
