/*
 * Base for the home activity that lazily creates one ActivityComponentManager per instance and
 * returns its component from generatedComponent. The constructor registers a ContextListener.
 * onCreate, which subclasses may override, stores the manager's ExtrasHolder when the application
 * is a GeneratedComponent and fills empty extras with the default creation extras; onDestroy
 * resets them to null. The view model factory comes from com.bumptech.glide.d_2.x applied to this
 * and the superclass factory.
 */
package com.norribex.piano.guide.ui.home;

import androidx.viewbinding.ViewBinding;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import component.GeneratedComponent;

import com.norribex.piano.guide.ui.base.BaseAdActivity;

import holder.ExtrasHolder;

import managers.ActivityComponentManager;

import listeners.ContextListener;

public abstract class Hilt_HomeActivity<VB extends ViewBinding> extends BaseAdActivity<VB> implements GeneratedComponent {

  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public ExtrasHolder extrasHolder;

    public Hilt_HomeActivity() {
      addOnContextAvailableListener(
              new ContextListener(this, 1));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * The volatile read skips locking once the manager exists; the recheck inside componentLock
   * means only the first of two racing threads constructs it.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);

    if (getApplication() instanceof GeneratedComponent) {
      extrasHolder = getComponentManager().getExtrasHolder();
      // Extras are set only when empty, so extras already present in the holder are kept.
      if (extrasHolder.extras == null) {
        extrasHolder.extras = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (extrasHolder != null) {
      // The null check covers applications that are not a GeneratedComponent, where onCreate never
      // assigned extrasHolder.
      extrasHolder.extras = null;
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return com.bumptech.glide.d_2.x(
            this,
            super.getDefaultViewModelProviderFactory());
  }
}
