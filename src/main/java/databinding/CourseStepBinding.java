/*
 * View binding for fragment_course_step: inflate builds the layout, then bind looks up its two
 * required child views and wraps them with the root, which it casts to LinearLayout. The lookups
 * run in order, continueButton then recyclerView, and the first one missing ends the search.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norribex.piano.guide.R;

/**
 * Views of fragment_course_step: the back button (continueButton) and the step list.
 */
public final class CourseStepBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView continueButton;

  @NonNull
  public final RecyclerView recyclerView;

  public CourseStepBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView continueButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so bind always receives the layout's own root
    // rather than the parent; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_course_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseStepBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so on failure it names the view that was not found.
    int id = R.id.continueButton;
    AppCompatTextView continueButton = ViewBindings.findChildViewById(rootView, id);
    if (continueButton != null) {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView != null) {
        return new CourseStepBinding((LinearLayout) rootView, continueButton, recyclerView);
      }
    }
    // Example: if continueButton is present but recyclerView is not, id still holds
    // R.id.recyclerView and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
