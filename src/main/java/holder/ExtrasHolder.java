package holder;

import androidx.lifecycle.viewmodel.CreationExtras;

/** Hilt by hand: keeps an activity's view-model creation extras while it lives. */
public final class ExtrasHolder {
  public CreationExtras extras;
}
