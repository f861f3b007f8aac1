/*
 * Single no-argument callback; implementers react through onFirePushUpdate.
 */
package com.obralia.redchilly.listeners;

public interface FirePushListener {
    void onFirePushUpdate();
}
