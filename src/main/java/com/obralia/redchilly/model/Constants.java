/*
 * Holds file names and a default configuration text for the ssl1 executable, whose log and pid
 * files sit in the app's files directory under HOME.
 */
package com.obralia.redchilly.model;

import com.obralia.redchilly.Application;

public class Constants {
  public static final String CONFIG = "config";
  public static final String LOG = "log";
  public static final String PID = "pid";
  public static final String EXECUTABLE = "ssl1";
  /**
   * Computed when the class first loads, so Application.getInstance must already return the
   * running application.
   */
  public static final String HOME = "/data/user/0/" + Application.getInstance().getPackageName() + "/files/";
  public static final String DEF_CONFIG = "# Do not change the following lines\n" +
    "log = overwrite\n" +
    "output = " + HOME + LOG + "\n" +
    "pid = " + HOME + PID + "\n" +
    "# Less verbosity, prevent log from getting too long\n" +
    "# Set debug = 7 if you want more verbosity.\n" +
    "debug = 4\n" +
    "\n# Now add your configs\n";
}
