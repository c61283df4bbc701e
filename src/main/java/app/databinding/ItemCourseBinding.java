/*
 * Holds the seven views of one course step row as public final fields. The constructor is public
 * and takes every view as given, with no lookup or null check, so the caller must pass the right
 * views; getRoot returns rootView.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of item_course, one course step row. CourseAdapter looks them up and builds this binding.
 */
public final class ItemCourseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * rootView and itemCourse are separate parameters; nothing here checks whether they are
   * different views.
   */
  @NonNull
  public final FrameLayout itemCourse;

  @NonNull
  public final ImageView imgPartAvatar;

  @NonNull
  public final AppCompatTextView author;

  @NonNull
  public final AppCompatTextView level;

  @NonNull
  public final AppCompatTextView stepNum;

  @NonNull
  public final AppCompatTextView time;

  public ItemCourseBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout itemCourse,
      @NonNull ImageView imgPartAvatar, @NonNull AppCompatTextView author,
      @NonNull AppCompatTextView level, @NonNull AppCompatTextView stepNum,
      @NonNull AppCompatTextView time) {
    this.rootView = rootView;
    this.itemCourse = itemCourse;
    this.imgPartAvatar = imgPartAvatar;
    this.author = author;
    this.level = level;
    this.stepNum = stepNum;
    this.time = time;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
