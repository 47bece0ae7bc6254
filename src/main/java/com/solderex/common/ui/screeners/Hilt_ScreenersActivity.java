package com.solderex.common.ui.screeners;

import android.content.Context;

import androidx.lifecycle.u0_2;

import app.base.BaseViewBindingActivity;

import k1.ViewBinding;

import pi.e_2;

/**
 * Base for ScreenersActivity only; the cast in inject() fails for any other subclass.
 */
public abstract class Hilt_ScreenersActivity<VB extends ViewBinding> extends BaseViewBindingActivity<VB> implements pi.c_2 {
  /**
   * Volatile so a thread that skips the lock still sees a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Registered in the constructor so the listener exists before any context arrives.
   */
  Hilt_ScreenersActivity() {
    registerContextListener();
  }

  // Injects the activity as soon as its context becomes available.
  private void registerContextListener() {
    e0(new d.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Checked again under the lock so racing threads create just one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().i();
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so repeated callbacks inject at most once.
      injected = true;
      ((ScreenersActivityInjector) generatedComponent()).inject((ScreenersActivity) e_2.a(this));
    }
  }

  @Override
  public u0_2.b_2 getDefaultViewModelProviderFactory() {
    return mi.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
