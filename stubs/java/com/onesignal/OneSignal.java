// Stand-in for the OneSignal push SDK (not served by any registry here). initWithContext gives
// this device a player id, kept in its own preferences, that getDeviceState() returns; nothing
// is sent anywhere.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class OneSignal {
  public enum LOG_LEVEL { VERBOSE }

  public interface OSNotificationOpenedHandler {
    void notificationOpened(OSNotificationOpenedResult result);
  }

  private static String playerId;

  public static void setInAppMessageLifecycleHandler(OSInAppMessageLifecycleHandler handler) {}

  public static void onesignalLog(LOG_LEVEL level, String message) {
    Log.v("OneSignal", message);
  }

  /**
   * The app id is ignored here; OneSignal needs it to register the device.
   */
  public static void setAppId(String id) {}

  public static void initWithContext(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
    playerId = prefs.getString("player_id", null);
    if (playerId == null) {
      // The id is made on the device here, not assigned by OneSignal's servers.
      playerId = UUID.randomUUID().toString();
      prefs.edit().putString("player_id", playerId).commit();
    }
  }

  public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {}

  public static void disablePush(boolean disable) {}

  public static OSDeviceState getDeviceState() {
    return new OSDeviceState(playerId);
  }

  public static void unsubscribeWhenNotificationsAreDisabled(boolean set) {}

  public static void setLocationShared(boolean enable) {}
}
