/*
 * Binds fragment_home, a LinearLayout root whose tab bar, tab container and two policy text
 * entries are found once when the binding is constructed. inflate builds the root and then the
 * constructor fills every field from it.
 */
package com.norribex.piano.guide.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.norribex.piano.guide.R;

/** Holds the views of fragment_home: the tab bar, the tab content and the policy entries. */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout homeTabs;

  @NonNull
  public final FrameLayout homeTabContent;

  @NonNull
  public final TextView btnPrivacyPolicy;

  @NonNull
  public final TextView btnTermOfUse;

  public FragmentHomeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById returns null for an id the layout lacks, so each of these ids must exist in
    // fragment_home for the NonNull fields to hold.
    this.homeTabs = rootView.findViewById(R.id.homeTabs);
    this.homeTabContent = rootView.findViewById(R.id.homeTabContent);
    this.btnPrivacyPolicy = rootView.findViewById(R.id.btnPrivacyPolicy);
    this.btnTermOfUse = rootView.findViewById(R.id.btnTermOfUse);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // The parent only supplies layout parameters; nothing is attached, so the caller returns or
    // adds the root itself.
    return new FragmentHomeBinding((LinearLayout) inflater.inflate(R.layout.fragment_home, parent, false));
  }
}
