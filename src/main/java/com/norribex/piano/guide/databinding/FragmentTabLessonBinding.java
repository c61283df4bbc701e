/*
 * Gives typed access to the four views of the fragment_tab_lesson layout: a RecyclerView, a
 * SearchView, a TabLayout and a result TextView. inflate creates the layout and hands its root to
 * bind, which looks up each view in turn and throws on the first one absent. The constructor is
 * private, so bind is the only way to get an instance.
 */
package com.norribex.piano.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.norribex.piano.guide.R;

/**
 * Holds typed references to the views of fragment_tab_lesson, the home lesson tab.
 */
public final class FragmentTabLessonBinding implements ViewBinding {
  /**
   * getRoot returns this field. bind casts the given root to LinearLayout only after all four
   * lookups succeed, so a layout with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvFoundResult;

  private FragmentTabLessonBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull SearchView searchView, @NonNull TabLayout tabLayout, @NonNull TextView tvFoundResult) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.tvFoundResult = tvFoundResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root itself as the result, which bind needs. When
    // attachToParent is true, the root is added to parent afterwards, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_tab_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabLessonBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to that view, so the
    // exception names it. For example, a layout lacking tabLayout throws naming tabLayout after
    // recyclerView and searchView were found, and tvFoundResult is never searched for.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.tvFoundResult;
      TextView tvFoundResult = ViewBindings.findChildViewById(rootView, id);
      if (tvFoundResult == null) {
        break missingId;
      }
      return new FragmentTabLessonBinding((LinearLayout) rootView, recyclerView, searchView,
          tabLayout, tvFoundResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
