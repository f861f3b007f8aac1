package com.obralia.redchilly.service;

import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.IBinder;

import app.utils.UserDefaults;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the tunnel to the server stored as the AnyConnect server ("host:port", port 443 when none).
 * Its state is 4 while connecting, 5 once connected, 6 when disconnected; the bytes carried by the
 * connection are its traffic. Listeners are told of every change.
 */
public class OpenVpnService extends VpnService {

    public static final int STATE_CONNECTING = 4;
    public static final int STATE_CONNECTED = 5;
    public static final int STATE_DISCONNECTED = 6;
    private static final int CONNECT_TIMEOUT_MS = 10000;

    public class LocalBinder extends Binder {
        public OpenVpnService getService() {
            return OpenVpnService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    private volatile int connectionState = STATE_DISCONNECTED;
    private volatile long rxBytes;
    private volatile long txBytes;
    private volatile Socket socket;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String server = new UserDefaults(getApplicationContext()).getAnyConnectServer();
        stopVPN();
        rxBytes = 0;
        txBytes = 0;
        setState(STATE_CONNECTING);
        Socket tunnel = new Socket();
        socket = tunnel;
        new Thread(() -> run(tunnel, server), "openconnect").start();
        return START_NOT_STICKY;
    }

    private void run(Socket tunnel, String server) {
        String host = server;
        int port = 443;
        int colon = server.lastIndexOf(':');
        try {
            if (colon > 0) {
                host = server.substring(0, colon);
                port = Integer.parseInt(server.substring(colon + 1).trim());
            }
            tunnel.connect(new InetSocketAddress(host.trim(), port), CONNECT_TIMEOUT_MS);
            setState(STATE_CONNECTED);
            InputStream in = tunnel.getInputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                rxBytes += n;
                notifyListeners();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        } finally {
            close(tunnel);
            if (socket == tunnel) {
                setState(STATE_DISCONNECTED);
            }
        }
    }

    public void stopVPN() {
        Socket tunnel = socket;
        socket = null;
        if (tunnel != null) {
            close(tunnel);
            setState(STATE_DISCONNECTED);
        }
    }

    @Override
    public void onDestroy() {
        stopVPN();
        super.onDestroy();
    }

    public int getConnectionState() {
        return connectionState;
    }

    public long getRxBytes() {
        return rxBytes;
    }

    public long getTxBytes() {
        return txBytes;
    }

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    private void setState(int state) {
        connectionState = state;
        notifyListeners();
    }

    private void notifyListeners() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    private static void close(Socket tunnel) {
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * For example 1500 bytes give "1.5 kB" with si true, and 1536 bytes "1.5 KiB" with si false.
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), prefix);
    }
}
