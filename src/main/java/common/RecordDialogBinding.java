package common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Kind 8: the views of the piano screen's input-mode dialog (dialog_input_mode), its keyboard and
 * mic buttons and the divider between them.
 */
public final class RecordDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnKeyboard;

  @NonNull
  public final TextView btnMic;

  @NonNull
  public final View divider;

  public final int kind;

  public RecordDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnKeyboard,
      @NonNull TextView btnMic, @NonNull View divider, int kind) {
    this.rootView = rootView;
    this.btnKeyboard = btnKeyboard;
    this.btnMic = btnMic;
    this.divider = divider;
    this.kind = kind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
