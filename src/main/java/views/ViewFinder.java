package views;

import android.view.View;
import androidx.viewbinding.ViewBindings;

/** Finds a view binding's child views by id (androidx ViewBindings, with the id first). */
public final class ViewFinder {
  private ViewFinder() {}

  public static <T extends View> T findChildViewById(int id, View rootView) {
    return ViewBindings.findChildViewById(rootView, id);
  }

  public static <T extends View> T findChild(int id, View rootView) {
    return ViewBindings.findChildViewById(rootView, id);
  }

  public static <T extends View> T findById(int id, View rootView) {
    return ViewBindings.findChildViewById(rootView, id);
  }
}
