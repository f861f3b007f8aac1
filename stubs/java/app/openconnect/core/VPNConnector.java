// Stand-in for the OpenConnect engine (not served by any registry here): binds the app's
// OpenVpnService and calls onUpdate(service) on the main thread once bound and whenever the
// service reports a change, with the traffic since the previous update in deltaStats.
package app.openconnect.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.obralia.redchilly.service.OpenVpnService;

public abstract class VPNConnector {
  public static class Stats {
    public long rxBytes;
    public long txBytes;
  }

  public OpenVpnService service;
  public boolean statsValid;
  public Stats deltaStats = new Stats();

  private final Context context;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private volatile boolean updatePending;
  // Changes that come while an update waits are folded into it, so its delta covers them all.
  private final Runnable changed = () -> {
    if (!updatePending) {
      updatePending = true;
      handler.post(() -> {
        updatePending = false;
        update();
      });
    }
  };
  private long lastRx = -1;
  private long lastTx = -1;
  private boolean bound;

  private final ServiceConnection connection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
      if (!bound || !(binder instanceof OpenVpnService.LocalBinder)) {
        return;
      }
      service = ((OpenVpnService.LocalBinder) binder).getService();
      service.addListener(changed);
      update();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      service = null;
    }
  };

  public VPNConnector(Context context, boolean isActivity) {
    this.context = context;
    bound = context.bindService(new Intent(context, OpenVpnService.class), connection,
        Context.BIND_AUTO_CREATE);
  }

  public abstract void onUpdate(OpenVpnService service);

  private void update() {
    if (!bound || service == null) {
      return;
    }
    long rx = service.getRxBytes();
    long tx = service.getTxBytes();
    statsValid = lastRx >= 0;
    deltaStats.rxBytes = statsValid ? rx - lastRx : 0;
    deltaStats.txBytes = statsValid ? tx - lastTx : 0;
    lastRx = rx;
    lastTx = tx;
    onUpdate(service);
  }

  public void stopActiveDialog() {}

  public void unbind() {
    if (!bound) {
      return;
    }
    bound = false;
    if (service != null) {
      service.removeListener(changed);
    }
    context.unbindService(connection);
  }
}
