/*
 * Dialog fragment base for the lesson-and-record screen that keeps a Z5.h_2 wrapper built from the
 * host context and a lazily created Z5.f_2 holder. Both onAttach overloads cast the result of d()
 * to the lesson-and-record injector once, guarded by the injected flag. Before that, the Activity
 * overload passes a reattachment condition and a message on retained Hilt fragments to p8.l_2.d.
 * getContext returns the wrapper, and onGetLayoutInflater clones the inflater with a new one, so
 * inflated views see it.
 */
package app.piano.guide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.k0_2;

import app.dialog.BaseBindingDialogFragment;

public abstract class ComponentFragment<VB extends J0.a_2> extends BaseBindingDialogFragment<VB> implements b6.b_2 {
  public Z5.h_2 componentManager;

  public boolean injectedContext;

  public final void initComponentManager() {
    if (componentManager == null) {
      // super.getContext avoids the overridden getContext below, which would route back into this
      // method.
      componentManager = new Z5.h_2(super.getContext(), this);
      injectedContext = w8.a_2.B(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Null only while detached with the flag unset; otherwise the wrapper stands in for the raw
    // host context.
    if (super.getContext() == null && !injectedContext) {
      return null;
    }
    initComponentManager();
    return componentManager;
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentManager();
    // One-time injection of this fragment.
    if (!injected) {
      injected = true;
      // The d() result and this instance must be the lesson-and-record types, or the casts throw
      // ClassCastException. The getClass call throws NullPointerException on a null result.
      LessonAndRecordFragmentInjector injector = (LessonAndRecordFragmentInjector) d();
      LessonAndRecordFragment fragment = (LessonAndRecordFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    Z5.h_2 manager = componentManager;
    // The condition holds when no wrapper exists yet, or when the value obtained from it equals
    // the activity now being attached.
    p8.l_2.d(
        manager == null || Z5.f_2.b(manager) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initComponentManager();
    if (!injected) {
      injected = true;
      LessonAndRecordFragmentInjector injector = (LessonAndRecordFragmentInjector) d();
      LessonAndRecordFragment fragment = (LessonAndRecordFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new Z5.h_2(inflater, this));
  }

  /**
   * Volatile so the unlocked read in d() sees a fully constructed holder.
   */
  public volatile Z5.f_2 componentCache;

  public final Object componentLock = new Object();

  // Double-checked lazy creation of the component manager.
  @Override
  public final Object d() {
    // The second check under componentLock keeps concurrent callers from each creating a holder.
    // Later calls skip the lock entirely.
    if (componentCache == null) {
      synchronized (componentLock) {
        if (componentCache == null) {
          componentCache = new Z5.f_2(this);

        }
      }
    }
    return componentCache.d();
  }

  @Override
  public final k0_2 getDefaultViewModelProviderFactory() {
    return com.bumptech.glide.d_2.B(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Flipped by the first onAttach to run, making the injector lookup a once-per-instance step.
   */
  public boolean injected = false;
}
