package qonversionholder;

import com.norribex.admodule.analytics.config.qOnversion.QonVersionManager;

/** Holds the one QonVersionManager, made when first asked for. */
public final class QonVersionHolder {
  public static final QonVersionManager INSTANCE = new QonVersionManager();

  private QonVersionHolder() {}
}
