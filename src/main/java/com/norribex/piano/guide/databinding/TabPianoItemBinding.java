package com.norribex.piano.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norribex.piano.guide.R;

/** Holds typed references to the views of tab_piano_item, home's piano tab. */
public final class TabPianoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemPiano;

  private TabPianoItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemPiano) {
    this.rootView = rootView;
    this.itemPiano = itemPiano;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPianoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_piano_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPianoItemBinding bind(@NonNull View rootView) {
    int id = R.id.itemPiano;
    TextView itemPiano = ViewBindings.findChildViewById(rootView, id);
    if (itemPiano == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new TabPianoItemBinding((ConstraintLayout) rootView, itemPiano);
  }
}
