/*
 * A view binding with no inflate or bind of its own: the constructor takes each view already found
 * and stores it in a public final field, and getRoot returns the constraint layout that was passed
 * first.
 */
package app.lesson;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Holds the views of dialog_policy, bound by PolicyDialogFragment.createBinding. */
public final class PolicyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final FrameLayout layoutClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  /**
   * Every argument is marked non-null, so a caller must have found all five views before
   * constructing; nothing here checks them.
   */
  public PolicyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBackground,
      @NonNull FrameLayout layoutClose, @NonNull TextView tvTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.imgBackground = imgBackground;
    this.layoutClose = layoutClose;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
