package logging;

import android.util.Log;

/** The ad module's log lines: a message and its value, under a tag. */
public final class LogHelper {
  private LogHelper() {}

  public static void log(String message, String value, String tag) {
    Log.d(tag, message + value);
  }

  public static void v(String message, String value, String tag) {
    Log.v(tag, message + value);
  }
}
