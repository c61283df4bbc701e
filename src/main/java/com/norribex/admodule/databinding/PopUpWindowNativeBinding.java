/*
 * Binds the pop_up_window_native layout, a ConstraintLayout root holding one CustomNativeView,
 * into typed fields. inflate inflates unattached, optionally adds the root to the parent, then
 * calls bind, which checks the single child and throws with its resource name if the lookup
 * returns null.
 */
package com.norribex.admodule.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norribex.admodule.R;
import com.norribex.admodule.manager.CustomNativeView;

import views.ViewFinder;

public final class PopUpWindowNativeBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  @NonNull
  public final CustomNativeView nativeViewMedium;

  public PopUpWindowNativeBinding(ConstraintLayout rootView,
      CustomNativeView nativeViewMedium) {
    this.rootView = rootView;
    this.nativeViewMedium = nativeViewMedium;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUpWindowNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpWindowNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating so root is the layout's own root, which bind
    // casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.pop_up_window_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpWindowNativeBinding bind(@NonNull View rootView) {
    int id;
    // With one child the labeled block has one exit: a null nativeViewMedium breaks to the
    // exception naming R.id.nativeViewMedium, otherwise the binding is returned.
    missingId: {
      id = R.id.nativeViewMedium;
      CustomNativeView nativeViewMedium = (CustomNativeView) ViewFinder.findChild(id, rootView);
      if (nativeViewMedium == null) {
        break missingId;
      }

      return new PopUpWindowNativeBinding((ConstraintLayout) rootView, nativeViewMedium);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
