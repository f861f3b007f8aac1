// Stand-in for the OpenConnect engine (not served by any registry here): the engine's cache of
// UI fragments, which this stand-in has none of.
package app.openconnect.core;

public class FragCache {
  public static void init() {}
}
