/*
 * Binds the three TextView buttons of the fragment_record_success layout to final fields. It can
 * inflate that layout or search a root the caller already has. If a button is missing, the bind
 * fails with the resource name of the first button that was not found.
 */
package com.norribex.piano.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norribex.piano.guide.R;

/**
 * Views of fragment_record_success: the new-record, show-list and close buttons.
 */
public final class FragmentRecordSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNewRecord;

  @NonNull
  public final TextView btnShowList;

  @NonNull
  public final TextView btnClose;

  public FragmentRecordSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNewRecord,
      @NonNull TextView btnShowList, @NonNull TextView btnClose) {
    this.rootView = rootView;
    this.btnNewRecord = btnNewRecord;
    this.btnShowList = btnShowList;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching it, so bind receives the layout's own root, which
    // must be a LinearLayout for the cast below. A request to attach is carried out afterwards by
    // addView.
    View root = inflater.inflate(R.layout.fragment_record_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordSuccessBinding bind(@NonNull View rootView) {
    // id always holds the view being looked for, so on failure it names the first one missing. For
    // example, with btnNewRecord found but btnShowList absent, the message names btnShowList and
    // btnClose is never searched for.
    int id = R.id.btnNewRecord;
    TextView btnNewRecord = ViewBindings.findChildViewById(rootView, id);
    if (btnNewRecord != null) {
      id = R.id.btnShowList;
      TextView btnShowList = ViewBindings.findChildViewById(rootView, id);
      if (btnShowList != null) {
        id = R.id.btnClose;
        TextView btnClose = ViewBindings.findChildViewById(rootView, id);
        if (btnClose != null) {
          return new FragmentRecordSuccessBinding((LinearLayout) rootView, btnNewRecord, btnShowList, btnClose);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
