/*
 * Binds the play-done layout's two buttons into typed fields. inflate inflates the layout
 * unattached, adds it to the parent when asked, and hands the root to bind. bind looks up each
 * child id in turn and builds the binding only when both are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norribex.piano.guide.R;

/**
 * Views of fragment_course_play_done: the back and next buttons.
 */
public final class CoursePlayDoneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnBack;

  @NonNull
  public final AppCompatTextView btnNext;

  public CoursePlayDoneBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnBack,
      @NonNull AppCompatTextView btnNext) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoursePlayDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding by hand keeps the returned root the layout's
    // own root, so bind searches under it. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_course_play_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoursePlayDoneBinding bind(@NonNull View rootView) {
    // id always holds the id last searched, so a failed lookup reports that view: a missing
    // btnNext throws for btnNext, not btnBack.
    int id = R.id.btnBack;
    AppCompatTextView btnBack = ViewBindings.findChildViewById(rootView, id);
    if (btnBack != null) {
      id = R.id.btnNext;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext != null) {
        // The cast requires the layout's root element to be a LinearLayout.
        return new CoursePlayDoneBinding((LinearLayout) rootView, btnBack, btnNext);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
