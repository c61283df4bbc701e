/*
 * Base for the intro activity that lazily creates one ActivityComponentManager per instance and
 * exposes its component through generatedComponent. A ContextListener is registered at
 * construction. In onCreate, when the application is a GeneratedComponent, it takes the manager's
 * ExtrasHolder and fills empty extras with the default view model creation extras; onDestroy
 * clears them. The default view model factory is the result of passing this and the superclass
 * factory to com.bumptech.glide.d_2.x.
 */
package com.norribex.piano.guide.ui.activities;

import androidx.viewbinding.ViewBinding;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import component.GeneratedComponent;

import com.norribex.piano.guide.ui.base.BaseAdActivity;

import holder.ExtrasHolder;

import managers.ActivityComponentManager;

import listeners.ContextListener;

public abstract class Hilt_IntroActivity<VB extends ViewBinding> extends BaseAdActivity<VB> implements GeneratedComponent {

  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public ExtrasHolder extrasHolder;

  public Hilt_IntroActivity() {
      addOnContextAvailableListener(
              new ContextListener(this, 0));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
   * and the second check under componentLock keeps racing threads from creating two managers.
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
  public final void onCreate(Bundle icicle) {
    super.onCreate(icicle);

    if (getApplication() instanceof GeneratedComponent) {
      extrasHolder = getComponentManager().getExtrasHolder();
      if (extrasHolder.extras == null) {
        extrasHolder.extras = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (extrasHolder != null) {
      // Clears the extras set in onCreate; when the application was not a GeneratedComponent,
      // extrasHolder stays null and this step is skipped.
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
