/*
 * Adds dependency injection to a view-binding activity. The constructor registers a
 * context-available listener. When the activity's context arrives, that listener calls inject,
 * which gets the component from a lazily built ActivityComponentManager and passes the concrete
 * CryptosScreenerActivity to its injector once. View models default to a Hilt-aware factory that
 * wraps super's.
 */
package com.solderex.common.ui.cryptos_screener;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseViewBindingActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CryptosScreenerActivity<VB extends ViewBinding> extends BaseViewBindingActivity<VB>
    implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  // This is set to true after the first call to inject() to ensure the injection runs exactly once.
  private boolean injected = false;

  /* package */ Hilt_CryptosScreenerActivity() {
    super();
    // Registering in the constructor means injection runs as soon as the activity's context
    // becomes available, before later code reads injected fields.
    registerInjectListener();
  }

  private void registerInjectListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the unlocked read skips the lock once the manager exists, and the
    // inner check stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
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
    // The flag is set before injecting, so a repeated context-available callback does nothing; the
    // unchecked cast holds only if CryptosScreenerActivity extends this base.
    if (!injected) {
      injected = true;
      ((CryptosScreenerInjector) generatedComponent()).injectActivity((CryptosScreenerActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models are created by Hilt's factory, falling back to super's default factory.
    return DefaultViewModelFactories.getActivityFactory(
        /* activity= */ this, super.getDefaultViewModelProviderFactory());
  }
}
