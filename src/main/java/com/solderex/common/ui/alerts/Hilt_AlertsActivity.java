package com.solderex.common.ui.alerts;

import android.content.Context;

import androidx.lifecycle.u0_2;

import app.base.BaseViewBindingActivity;

import binding.ViewBinding;

import components.Casts;

import context.ContextAvailableListener;

import viewmodel.ViewModelFactories;

/**
 * Subclasses must be AlertsActivity, since injectActivity casts this to that type.
 */
public abstract class Hilt_AlertsActivity<VB extends ViewBinding> extends BaseViewBindingActivity<VB>
      implements components.ComponentManager {

    /**
     * Volatile so a reader skipping the lock sees a fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /** Set once this activity has been injected. */
    private boolean injected = false;

    Hilt_AlertsActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addContextAvailableListener(new ContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectActivity();
          }
        });
    }

  /** Provides the component manager, creating it on first use. */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Rechecked under the lock so racing threads create only one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates a new component manager. */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  // Injects this activity once, when a context becomes available.
  protected void injectActivity() {
    if (!injected) {
      // Set before injecting, so later callbacks or a failed inject never retry.
      injected = true;
      // Throws ClassCastException unless the component implements AlertsInjector.
      AlertsInjector injector = ((AlertsInjector) generatedComponent());
      injector.inject((AlertsActivity) Casts.unsafeCast(this));
    }
  }

  @Override
  public u0_2.b_2 getDefaultViewModelFactory() {
    // Wraps, rather than discards, the inherited default factory.
    return ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelFactory());
  }
}
