/*
 * Binds a layout's root to its ViewStub. bind looks the stub up by id, and the private constructor
 * is only reached from there, so a binding is made only when the stub is present.
 */
package stub;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norribex.piano.guide.R;

/** Holds the views of fragment_lazy_stub: the host and the stub its content is inflated into. */
public final class StubLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewStub stubHolder;

  private StubLayoutBinding(@NonNull View rootView, @NonNull ViewStub stubHolder) {
    this.rootView = rootView;
    this.stubHolder = stubHolder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StubLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.stubHolder;
    ViewStub stubHolder = ViewBindings.findChildViewById(rootView, id);
    // A layout without stubHolder fails at once, with the id's resource name in the message,
    // instead of returning a binding with a null field.
    if (stubHolder == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new StubLayoutBinding(rootView, stubHolder);
  }
}
