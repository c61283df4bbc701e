package holder;

import com.norribex.admodule.manager.DataSaveManager;

/** Holds the one DataSaveManager, made when first asked for. */
public final class DefaultHolder {
  public static final DataSaveManager instance = new DataSaveManager();

  private DefaultHolder() {}
}
