package com.norribex.piano.guide.ui.piano;

import androidx.viewbinding.ViewBinding;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import component.GeneratedComponent;

import com.norribex.piano.guide.ui.base.BaseAdActivity;

import holder.ExtrasHolder;

import managers.ActivityComponentManager;

import listeners.ContextListener;

/**
 * Hilt by hand for the piano screen: injected through ContextListener kind 2 once its context is
 * available, with view models from the app's factory.
 */
public abstract class Hilt_MainActivity<VB extends ViewBinding> extends BaseAdActivity<VB> implements GeneratedComponent {

  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public ExtrasHolder extrasHolder;

  public Hilt_MainActivity() {
    addOnContextAvailableListener(new ContextListener(this, 2));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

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
      if (extrasHolder.extras == null) {
        extrasHolder.extras = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (extrasHolder != null) {
      extrasHolder.extras = null;
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return com.bumptech.glide.d_2.x(this, super.getDefaultViewModelProviderFactory());
  }
}
