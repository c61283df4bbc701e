/*
 * Holds the course tab's root scroll view, its three level card images and its native ad view as
 * public final fields; the constructor stores what it is given, with no lookup or check.
 */
package app.databinding;

import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norribex.admodule.manager.CustomNativeView;

/**
 * Views of tab_course: the three course level cards and the native ad. TabCourseFragment looks
 * them up and builds this binding.
 */
public final class TabCourseBinding implements ViewBinding {
  @NonNull
  public final HorizontalScrollView rootView;

  @NonNull
  public final ImageView btnCourseEasy;

  @NonNull
  public final ImageView btnCourseHard;

  @NonNull
  public final ImageView btnCourseMedium;

  @NonNull
  public final CustomNativeView nativeAd;

  /**
   * The parameter order is easy, hard, medium, not the order of difficulty, so a caller passing
   * cards by position must follow it.
   */
  public TabCourseBinding(@NonNull HorizontalScrollView rootView, @NonNull ImageView btnCourseEasy,
      @NonNull ImageView btnCourseHard, @NonNull ImageView btnCourseMedium,
      @NonNull CustomNativeView nativeAd) {
    this.rootView = rootView;
    this.btnCourseEasy = btnCourseEasy;
    this.btnCourseHard = btnCourseHard;
    this.btnCourseMedium = btnCourseMedium;
    this.nativeAd = nativeAd;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }
}
