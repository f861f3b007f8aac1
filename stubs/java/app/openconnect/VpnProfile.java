// Stand-in for the OpenConnect engine (not served by any registry here): a VPN profile, known by
// its UUID.
package app.openconnect;

import java.util.UUID;

public class VpnProfile {
  private final UUID uuid = UUID.randomUUID();
  private final String name;

  public VpnProfile(String name) {
    this.name = name;
  }

  public UUID getUUID() {
    return uuid;
  }
}
