// Stand-in for the OpenConnect engine (not served by any registry here): keeps the VPN profiles
// of this process.
package app.openconnect.core;

import android.content.Context;

import app.openconnect.VpnProfile;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProfileManager {
  private static final Map<String, VpnProfile> profiles = new LinkedHashMap<>();

  public static synchronized void init(Context context) {
    profiles.clear();
  }

  public static synchronized Collection<VpnProfile> getProfiles() {
    return profiles.values();
  }

  public static synchronized VpnProfile create(String hostname) {
    VpnProfile profile = new VpnProfile(hostname);
    profiles.put(profile.getUUID().toString(), profile);
    return profile;
  }
}
