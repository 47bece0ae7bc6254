/*
 * Hilt_DetailsTypeActivity<VB> extends BaseViewBindingActivity and injects DetailsTypeActivity's
 * fields from the component of a lazily created ActivityComponentManager. Its constructor
 * registers a context-available listener, so inject() runs when the activity first receives a
 * context. getDefaultViewModelProviderFactory() routes ViewModel creation through Hilt's activity
 * factory.
 */
package com.solderex.common.ui.details_type;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseViewBindingActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DetailsTypeActivity<VB extends androidx.viewbinding.ViewBinding> extends BaseViewBindingActivity<VB> implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked null check in componentManager() sees a fully published manager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Set before the injector call, so a second callback or a direct call does not inject twice.
   */
  private boolean injected = false;

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Double-checked locking keeps the manager to one instance per activity.
   */
  public final ActivityComponentManager componentManager() {
    if (this.componentManager == null) {
      synchronized (this.componentManagerLock) {
        if (this.componentManager == null) {
          this.componentManager = createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Package-private, so only classes in this package, such as DetailsTypeActivity, can extend it.
   */
  Hilt_DetailsTypeActivity() {
    registerOnContextAvailableListener();
  }

  // Injection runs as soon as the activity has a context.
  private void registerOnContextAvailableListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_DetailsTypeActivity.this.inject();
      }
    });
  }

  protected void inject() {
    if (!this.injected) {
      this.injected = true;
      ((DetailsTypeActivityInjector) generatedComponent()).inject((DetailsTypeActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The factory from super is passed as the delegate, so ViewModels not built by Hilt still come
    // from it.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
