package com.obralia.redchilly.model;

import com.rbuild.mushroom.injector.phcyber.ssl.SSLHelper;

/**
 * Stops the local SSL tunnel that the dashboard starts for network 2; harmless when none runs.
 */
public class OurUtility {

    public static void stop() {
        SSLHelper.stop();
    }
}
