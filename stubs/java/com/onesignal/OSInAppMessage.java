// Stand-in for OneSignal's in-app message (see OneSignal).
package com.onesignal;

public class OSInAppMessage {}
