/*
 * Gives typed access to the ads_break_dialog layout: a LinearLayout root holding a progress bar
 * and a text view. inflate hands the tree to bind. bind finds both children by ID and either
 * returns the binding or throws with the missing ID's name.
 */
package com.norribex.admodule.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norribex.admodule.R;

import views.ViewFinder;

public final class AdsBreakDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvAdsBreak;

  public AdsBreakDialogBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView tvAdsBreak) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvAdsBreak = tvAdsBreak;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsBreakDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout parameters unless attachToParent is true. In that case it must
   * be non-null, because addView is called on it directly.
   */
  @NonNull
  public static AdsBreakDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ads_break_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsBreakDialogBinding bind(@NonNull View rootView) {
    int id;
    // progress_bar is checked before tv_ads_break, so when both are missing the error names
    // progress_bar.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewFinder.findChildViewById(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_ads_break;
      TextView tvAdsBreak = ViewFinder.findChildViewById(id, rootView);
      if (tvAdsBreak == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout. Any other root type
      // throws ClassCastException here.
      return new AdsBreakDialogBinding((LinearLayout) rootView, progressBar, tvAdsBreak);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
