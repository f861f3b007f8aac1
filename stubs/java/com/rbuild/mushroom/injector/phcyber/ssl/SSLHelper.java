// Stand-in for the SSLHelper tunnel library (not served by any registry here): a local TLS
// forwarder. It listens on 127.0.0.1:localPort and carries each connection over TLS, with the
// given SNI, to host:port. Like a stunnel client by default, it checks no certificate.
package com.rbuild.mushroom.injector.phcyber.ssl;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SSLHelper {
  private static ServerSocket listener;
  private static final List<Socket> sockets = new CopyOnWriteArrayList<>();

  public static synchronized void runSSL(Context context, int localPort, String host, int port,
      String sni) throws Exception {
    stop();
    SSLContext tls = SSLContext.getInstance("TLS");
    tls.init(null, new TrustManager[] {new X509TrustManager() {
      public void checkClientTrusted(X509Certificate[] chain, String authType) {}

      public void checkServerTrusted(X509Certificate[] chain, String authType) {}

      public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
      }
    }}, null);
    ServerSocket server = new ServerSocket(localPort, 50, InetAddress.getByName("127.0.0.1"));
    listener = server;
    new Thread(() -> {
      while (!server.isClosed()) {
        try {
          Socket local = server.accept();
          sockets.add(local);
          new Thread(() -> forward(tls, local, host, port, sni), "ssl-forward").start();
        } catch (IOException e) {
          return;
        }
      }
    }, "ssl-listen").start();
  }

  public static synchronized void stop() {
    try {
      if (listener != null) {
        listener.close();
      }
    } catch (IOException ignored) {
    }
    listener = null;
    for (Socket socket : sockets) {
      close(socket);
    }
    sockets.clear();
  }

  private static void forward(SSLContext tls, Socket local, String host, int port, String sni) {
    try {
      Socket plain = new Socket(host, port);
      sockets.add(plain);
      // The name the TLS socket is layered with is the one it sends as SNI.
      String name = sni == null || sni.isEmpty() ? host : sni;
      SSLSocket remote = (SSLSocket) tls.getSocketFactory().createSocket(plain, name, port, true);
      sockets.add(remote);
      remote.startHandshake();
      new Thread(() -> pump(remote, local), "ssl-down").start();
      pump(local, remote);
    } catch (Exception e) {
      close(local);
    }
  }

  private static void pump(Socket from, Socket to) {
    byte[] buffer = new byte[8192];
    try {
      InputStream in = from.getInputStream();
      OutputStream out = to.getOutputStream();
      int n;
      while ((n = in.read(buffer)) != -1) {
        out.write(buffer, 0, n);
        out.flush();
      }
    } catch (IOException ignored) {
    } finally {
      close(from);
      close(to);
    }
  }

  private static void close(Socket socket) {
    try {
      socket.close();
    } catch (IOException ignored) {
    }
  }
}
