/*
 * Binds fragment_list_record's one required child. bind looks up recordsList under the given root
 * and either wraps both in a binding or throws naming the missing id. No inflate method is
 * offered, so callers inflate the layout themselves and pass its root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norribex.piano.guide.R;

/** Holds typed references to the views of fragment_list_record, one record page. */
public final class RecordListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recordsList;

  private RecordListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recordsList) {
    this.rootView = rootView;
    this.recordsList = recordsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordListBinding bind(@NonNull View rootView) {
    int id = R.id.recordsList;
    RecyclerView recordsList = ViewBindings.findChildViewById(rootView, id);
    if (recordsList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ConstraintLayout for this cast to succeed.
    return new RecordListBinding((ConstraintLayout) rootView, recordsList);
  }
}
