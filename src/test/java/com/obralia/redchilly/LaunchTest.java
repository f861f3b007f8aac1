package com.obralia.redchilly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import app.utils.UserDefaults;

import com.obralia.redchilly.activity.SplashActivity;
import com.obralia.redchilly.activity.TOSActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchReadsTheConfigAndOpensTerms() {
        Activity splash = Host.open(SplashActivity.class);
        assertEquals("Version: 1.0.3", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        Host.waitUntil("config stored", () -> !new UserDefaults(RuntimeEnvironment.getApplication()).getConfigURL().isEmpty());
        assertEquals("http://127.0.0.1:18080/api/login", new UserDefaults(RuntimeEnvironment.getApplication()).getConfigURL());
        Activity terms = Host.next();
        assertTrue(terms instanceof TOSActivity);
    }
}
