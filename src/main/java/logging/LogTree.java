package logging;

import android.util.Log;

import java.util.Arrays;

/** The app's debug log lines (the piano screen's auto-play events). */
public final class LogTree {
  private LogTree() {}

  public static void debug(Object[] args) {
    Log.d("LogTree", Arrays.toString(args));
  }
}
