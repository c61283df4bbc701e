/*
 * Gives MMKV a loader that loads each native library it asks for, by name, through
 * System.loadLibrary.
 */
package callback;

import android.content.Context;
import com.tencent.mmkv.MMKV;

/** Loads MMKV's native libraries for it. */
public final class MMKVCallback implements MMKV.LibLoader {
  private final Context context;

  public MMKVCallback(Context context) {
    this.context = context;
  }

  @Override
  public void loadLibrary(String libName) {
    System.loadLibrary(libName);
  }
}
