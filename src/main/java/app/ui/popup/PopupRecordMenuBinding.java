/*
 * inflate creates the layout without attaching it, adds the root to the parent itself when asked,
 * then hands it to bind. bind finds each required child by id and either builds the binding or
 * throws, naming the first missing view.
 */
package app.ui.popup;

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
 * Views of popup_record_menu: a recording's rename, share and delete items.
 */
public final class PopupRecordMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRename;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView btnDelete;

  public PopupRecordMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRename,
      @NonNull TextView btnShare, @NonNull TextView btnDelete) {
    this.rootView = rootView;
    this.btnRename = btnRename;
    this.btnShare = btnShare;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRecordMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_record_menu, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRecordMenuBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a lookup fails it still names the view that was
    // not found; for example, a layout lacking btnShare reports that id.
    int id = R.id.btnRename;
    TextView btnRename = ViewBindings.findChildViewById(rootView, id);
    if (btnRename != null) {
      id = R.id.btnShare;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare != null) {
        id = R.id.btnDelete;
        TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
        if (btnDelete != null) {
          // The cast assumes the layout's root is a LinearLayout.
          return new PopupRecordMenuBinding((LinearLayout) rootView, btnRename, btnShare, btnDelete);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
