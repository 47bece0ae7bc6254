package com.solderex.common.ui.manage_portfolios;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseViewBindingActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import androidx.viewbinding.ViewBinding;

/**
 * Base of {@link ManagePortfoliosActivity} that creates its Hilt component and injects it once a
 * context is available.
 */
public abstract class Hilt_ManagePortfoliosActivity<VB extends ViewBinding> extends BaseViewBindingActivity<VB> implements
    dagger.hilt.internal.GeneratedComponentManagerHolder {

  private final Object componentLock = new Object();

  // Generated component reference.
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private boolean injected = false;

  /**
   * Package-private, so subclasses must sit in this package; registering here puts the callback in
   * place before any lifecycle method runs.
   */
  Hilt_ManagePortfoliosActivity() {
    registerInjectCallback();
  }

  // Injects the activity as soon as a context is available.
  private void registerInjectCallback() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // The context argument is unused; the injected flag stops a second injection.
        Hilt_ManagePortfoliosActivity.this.inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Returns the component manager
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Double-checked creation; volatile makes the unlocked read see a fully built manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager for this activity. Subclasses may override it.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  /**
   * Injects this activity, at most once.
   */
  protected void inject() {
    if (!injected) {
      // Set before injecting, so re-entry does nothing and a failed injection is not retried.
      injected = true;
      // Throws ClassCastException if the component lacks this injector interface.
      ManagePortfoliosGeneratedInjector generatedInjector = ((ManagePortfoliosGeneratedInjector) generatedComponent());
      generatedInjector.inject((ManagePortfoliosActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
