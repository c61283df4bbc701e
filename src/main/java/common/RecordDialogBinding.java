package common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.piano.guide.AutoPlaySpeedRunnable;

import com.norribex.piano.guide.databinding.MainActivityBinding;
import com.norribex.piano.guide.ui.customview.SpeedSeekbar;
import com.norribex.piano.guide.ui.piano.MainActivity;

/**
 * Two roles of the piano screen, picked by kind: 8 is the binding of the record input-mode dialog
 * (keyboard or microphone), 26 is the speed bar's listener, which hands the new speed to the piano
 * view on the UI thread.
 */
public final class RecordDialogBinding implements ViewBinding, SpeedSeekbar.OnSpeedChangeListener {
  public final int kind;
  private final ConstraintLayout rootView;
  public final TextView btnKeyboard;
  public final TextView btnMic;
  public final View divider;
  private final MainActivity activity;
  private final MainActivityBinding binding;

  public RecordDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnKeyboard,
      @NonNull TextView btnMic, @NonNull View divider, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.btnKeyboard = btnKeyboard;
    this.btnMic = btnMic;
    this.divider = divider;
    this.activity = null;
    this.binding = null;
  }

  public RecordDialogBinding(int kind, MainActivity activity, MainActivityBinding binding) {
    this.kind = kind;
    this.activity = activity;
    this.binding = binding;
    this.rootView = null;
    this.btnKeyboard = null;
    this.btnMic = null;
    this.divider = null;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @Override
  public void onSpeedChanged(float speed) {
    activity.runOnUiThread(new AutoPlaySpeedRunnable(binding, speed));
  }
}
