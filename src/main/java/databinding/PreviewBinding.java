/*
 * View binding for fragment_preview: inflate builds the layout and bind resolves its six required
 * children. The instance serves both as the layout's ViewBinding and as a BackToggle whose control
 * is btnBack. The constructor is private, so instances come only from bind, which checks every
 * view before building one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norribex.piano.guide.R;

import piano.controls.BackToggle;

/**
 * Holds typed references to the views of fragment_preview, the sound preview screen. Its back
 * button is the screen's back control.
 */
public final class PreviewBinding implements ViewBinding, BackToggle {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ProgressBar progressAnimationView;

  @NonNull
  public final TextView tvSoundName;

  private PreviewBinding(@NonNull LinearLayout rootView, @NonNull TextView actionButton,
      @NonNull TextView btnBack, @NonNull ImageView imgAvatar, @NonNull ImageView playButton,
      @NonNull ProgressBar progressAnimationView, @NonNull TextView tvSoundName) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.btnBack = btnBack;
    this.imgAvatar = imgAvatar;
    this.playButton = playButton;
    this.progressAnimationView = progressAnimationView;
    this.tvSoundName = tvSoundName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Override
  @NonNull
  public View getControl() {
    // The control is the btnBack view itself, so whatever a BackToggle caller does with it acts on
    // that button.
    return btnBack;
  }

  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent by hand, so bind gets the inflated root, not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewBinding bind(@NonNull View rootView) {
    // id is set before each lookup and read only after the labeled block is left, so it holds the
    // ID whose view was null.
    int id;
    // Each failed lookup breaks out of missingId, skipping the remaining lookups and the return;
    // the code after the block is reached only through such a break.
    missingId: {
      id = R.id.actionButton;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }
      id = R.id.imgAvatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }
      id = R.id.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }
      id = R.id.progressAnimationView;
      ProgressBar progressAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (progressAnimationView == null) {
        break missingId;
      }
      id = R.id.tvSoundName;
      TextView tvSoundName = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundName == null) {
        break missingId;
      }
      // Reached only when all six lookups succeed; the root is cast to LinearLayout, so a layout
      // with another root type fails here with ClassCastException.
      return new PreviewBinding((LinearLayout) rootView, actionButton, btnBack, imgAvatar,
          playButton, progressAnimationView, tvSoundName);
    }
    // Example: a layout lacking playButton stops at the fourth lookup and the message names
    // playButton's resource; progressAnimationView and tvSoundName are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
