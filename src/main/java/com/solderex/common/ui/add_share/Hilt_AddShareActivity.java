/*
 * Base class for the add-share activity that handles dependency injection. The constructor
 * registers a listener, and when the activity's context becomes available it triggers
 * injectActivity. That method takes the component, which is created once on first request, casts
 * it to AddShareInjector and injects this instance as an AddShareActivity, so the subclass must be
 * that type. The default view model factory is wrapped by Hilt's activity factory.
 */
package com.solderex.common.ui.add_share;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseViewBindingActivity;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_AddShareActivity<VB extends ViewBinding> extends BaseViewBindingActivity<VB>
      implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile so that the unlocked first read in componentManager never sees a partly built
     * manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /** Set once this activity has been injected. */
    private boolean injected = false;

    Hilt_AddShareActivity() {
        // Registered at construction so the listener is already in place before any context is
        // available.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectActivity();
          }
        });
    }

  /** Provides the component manager, creating it on first use. */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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
    return componentManager().generatedComponent();
  }

  // Injects this activity once, when a context becomes available.
  protected void injectActivity() {
    if (!injected) {
      // Set before injecting, so a later callback does not inject the activity twice.
      injected = true;
      AddShareInjector injector = ((AddShareInjector) generatedComponent());
      injector.inject((AddShareActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory to Hilt so that it is wrapped rather than replaced.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
