package app.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norribex.admodule.manager.CustomNativeView;

/**
 * Views of item_course_native_ad, the native ad row of the step list. CourseAdapter looks them up
 * and builds this binding.
 */
public final class ItemCourseNativeAdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomNativeView customNativeView;

  public ItemCourseNativeAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomNativeView customNativeView) {
    this.rootView = rootView;
    this.customNativeView = customNativeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
