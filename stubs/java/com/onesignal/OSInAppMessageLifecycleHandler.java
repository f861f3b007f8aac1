// Stand-in for OneSignal's in-app message lifecycle callbacks (see OneSignal).
package com.onesignal;

public abstract class OSInAppMessageLifecycleHandler {
  public void onWillDisplayInAppMessage(OSInAppMessage message) {}

  public void onDidDisplayInAppMessage(OSInAppMessage message) {}

  public void onWillDismissInAppMessage(OSInAppMessage message) {}

  public void onDidDismissInAppMessage(OSInAppMessage message) {}
}
