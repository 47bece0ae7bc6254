/*
 * Lets Hilt inject BaseMainActivity, building on AuthActivity. A listener registered in the
 * constructor waits for the activity's context and then injects the activity once through
 * BaseMainActivityInjector. The component comes from a lazily built ActivityComponentManager,
 * which is exposed through componentManager() for GeneratedComponentManagerHolder. The default
 * view model factory is routed through Hilt.
 */
package com.solderex.common.ui.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.solderex.common.ui.auth.AuthActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BaseMainActivity<VB extends ViewBinding> extends AuthActivity<VB> implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked read in componentManager() never returns a half-built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Limits injection to one run across repeated context callbacks.
   */
  private boolean injected = false;

  Hilt_BaseMainActivity() {
    super();
    // Registered here, before onCreate dispatches context availability, so fields are injected by
    // the time super.onCreate returns.
    registerInjection();
  }

  private void registerInjection() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final ActivityComponentManager componentManager() {
    // Only the thread that still sees null inside the lock creates the manager; every later call
    // skips the lock.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. Subclasses may override this.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory becomes the delegate of Hilt's activity factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects the {@link BaseMainActivity} once, when a context first becomes available.
   */
  protected void injectActivity() {
    if (!injected) {
      // Set before inject runs, so a throwing inject is never repeated.
      injected = true;
      ((BaseMainActivityInjector) generatedComponent()).inject((BaseMainActivity) UnsafeCasts.unsafeCast(this));
    }
  }

}
