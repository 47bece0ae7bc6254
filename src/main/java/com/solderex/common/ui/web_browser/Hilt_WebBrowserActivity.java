/*
 * Connects WebBrowserActivity to its dependency component and routes its view models through that
 * component. The constructor registers a context-available listener that calls inject(), which
 * casts generatedComponent() to WebBrowserActivityInjector and passes this activity in.
 * componentManager() builds the ActivityComponentManager once, and both generatedComponent() and
 * inject() go through it. The injected flag limits injection to one run per instance.
 */
package com.solderex.common.ui.web_browser;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseViewBindingActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WebBrowserActivity<VB extends androidx.viewbinding.ViewBinding> extends BaseViewBindingActivity<VB> implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  /**
   * Volatile so that a thread passing the unlocked null check in componentManager() sees a fully
   * built manager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_WebBrowserActivity() {
    registerInjectCallback();
  }

  // Injects as soon as a context is available for this activity.
  private void registerInjectCallback() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Lazily creates the component manager, using double-checked locking.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector call, so a repeated or reentrant inject() returns at
      // once, and an injection that throws is not retried.
      injected = true;
      ((WebBrowserActivityInjector) generatedComponent()).inject((WebBrowserActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
