/*
 * Base for lazily bound fragments, specialised to record playback, that routes context and
 * inflation through an injection wrapper and resolves its component on demand. Attaching creates
 * the InjectedContextWrapper from the host context, then looks up the component once through d()
 * and casts it to the record-playback injector. A FragmentComponentHolder is created under a lock
 * on first use and cached, and generatedComponent simply delegates to d(). The Activity attach
 * path also checks that the fragment is not being moved to a different activity.
 */
package app.piano.guide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.LazyBindingFragment;

public abstract class ComponentViewFragment<T extends androidx.viewbinding.ViewBinding> extends LazyBindingFragment<T> implements component.GeneratedComponent {
  public injection.InjectedContextWrapper componentManager;

  public boolean injectedContext;

  public final void initComponentManager() {
    if (componentManager == null) {
      // Uses super.getContext so the lookup reaches the real host context rather than this class's
      // overridden getContext.
      componentManager = new injection.InjectedContextWrapper(super.getContext(), this);
      injectedContext = compat.ContextChecks.isInjected(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // A detached fragment reports null unless the host context was flagged as injected. An
    // attached one always receives the wrapper, created here if needed.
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
      // d() must yield a RecordPlaybackFragmentInjector and this must be a RecordPlaybackFragment,
      // or the casts fail with ClassCastException. A null component makes getClass throw
      // NullPointerException.
      RecordPlaybackFragmentInjector injector = (RecordPlaybackFragmentInjector) d();
      RecordPlaybackFragment fragment = (RecordPlaybackFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    injection.InjectedContextWrapper manager = componentManager;
    // Passes when no wrapper exists yet or when its activity matches the argument. A different
    // activity makes checkState throw with the message below.
    dagger.hilt.internal.Preconditions.checkState(
        manager == null || injection.FragmentComponentHolder.findActivity(manager) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initComponentManager();
    if (!injected) {
      injected = true;
      RecordPlaybackFragmentInjector injector = (RecordPlaybackFragmentInjector) d();
      RecordPlaybackFragment fragment = (RecordPlaybackFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each inflater clone gets its own wrapper around this fragment, so views inflated from it
    // resolve the fragment-bound context.
    return inflater.cloneInContext(new injection.InjectedContextWrapper(inflater, this));
  }

  /**
   * Volatile publication lets d() read the holder without the lock once it is set.
   */
  public volatile injection.FragmentComponentHolder componentCache;

  public final Object componentLock = new Object();

  // Double-checked lazy creation of the component manager.
  public final Object d() {
    // Double check: the cheap unlocked test covers the common case, and the locked retest ensures
    // exactly one holder when threads race.
    if (componentCache == null) {
      synchronized (componentLock) {
        if (componentCache == null) {
          componentCache = new injection.FragmentComponentHolder(this);

        }
      }
    }
    return componentCache.generatedComponent();
  }

  @Override
  public final Object generatedComponent() {
    // Same result as d(), so callers using either entry point share the single cached holder.
    return d();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return com.bumptech.glide.d_2.B(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Guards the injector lookup so the two onAttach overloads do not repeat it.
   */
  public boolean injected = false;
}
