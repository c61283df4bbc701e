/*
 * Binds fragment_lesson_and_record into typed fields through the same inflate-then-bind path. bind
 * finds five required children in order: back button, pager, tabs, records list and piano tab bar.
 * It throws naming the first one missing. The constructor copies three of them into second fields,
 * so each pair of names reaches one view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norribex.piano.guide.ui.piano.PianoTabLayoutView;

import com.google.android.material.tabs.TabLayout;
import com.norribex.piano.guide.R;

/**
 * Holds typed references to the views of fragment_lesson_and_record, the piano screen's list
 * dialog. The dialog's tab callback names three of them otherwise (rvLesson, tabTypeRecord,
 * recordPager); those fields hold the same views.
 */
public final class FragmentLessonAndRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull public final ImageView btnBack;
  @NonNull public final ViewPager2 pager;
  @NonNull public final TabLayout recordTabs;
  @NonNull public final RecyclerView recordsPager;
  @NonNull public final PianoTabLayoutView tabLayout;

  /**
   * rvLesson is the RecyclerView recordsPager, tabTypeRecord is the TabLayout recordTabs, and
   * recordPager is the ViewPager2 pager; none of the three is looked up on its own.
   */
  @NonNull public final RecyclerView rvLesson;
  @NonNull public final TabLayout tabTypeRecord;
  @NonNull public final ViewPager2 recordPager;

  private FragmentLessonAndRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ViewPager2 pager, @NonNull TabLayout recordTabs,
      @NonNull RecyclerView recordsPager, @NonNull PianoTabLayoutView tabLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.pager = pager;
    this.recordTabs = recordTabs;
    this.recordsPager = recordsPager;
    this.tabLayout = tabLayout;
    this.rvLesson = recordsPager;
    this.tabTypeRecord = recordTabs;
    this.recordPager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLessonAndRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned root is the layout's own root; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lesson_and_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLessonAndRecordBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the block breaks out with id still set to that view, so the message
    // below names exactly the absent one; views after it are not looked up.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      id = R.id.recordTabs;
      TabLayout recordTabs = ViewBindings.findChildViewById(rootView, id);
      if (recordTabs == null) {
        break missingId;
      }
      id = R.id.recordsPager;
      RecyclerView recordsPager = ViewBindings.findChildViewById(rootView, id);
      if (recordsPager == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      PianoTabLayoutView tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      // The cast requires the layout's root element to be a ConstraintLayout.
      return new FragmentLessonAndRecordBinding((ConstraintLayout) rootView, btnBack, pager,
          recordTabs, recordsPager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
