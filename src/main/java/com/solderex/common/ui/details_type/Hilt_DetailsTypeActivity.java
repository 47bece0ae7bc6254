package com.solderex.common.ui.details_type;

import android.content.Context;

import androidx.lifecycle.u0_2;

import app.base.BaseViewBindingActivity;

import d.b_2;

import dagger.hilt.android.internal.managers.a_2;

import pi.c_2;
import pi.e_2;

public abstract class Hilt_DetailsTypeActivity<VB extends k1.a_2> extends BaseViewBindingActivity<VB> implements c_2 {
  private volatile a_2 componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  protected a_2 createComponentManager() {
    return new a_2(this);
  }

  public final a_2 componentManager() {
    // Double-checked locking over the volatile field gives one manager per activity.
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
  public final Object i() {
    return componentManager().i();
  }

  /**
   * Registering in the constructor puts the listener in place before the context becomes
   * available.
   */
  Hilt_DetailsTypeActivity() {
    registerOnContextAvailableListener();
  }

  // Injection runs as soon as the activity has a context.
  private void registerOnContextAvailableListener() {
    e0(new b_2() {
      @Override
      public void a(Context context) {
        Hilt_DetailsTypeActivity.this.inject();
      }
    });
  }

  protected void inject() {
    // The guard keeps injection one-shot even if the callback fires more than once.
    if (!this.injected) {
      this.injected = true;
      ((DetailsTypeActivityInjector) i()).inject((DetailsTypeActivity) e_2.a(this));
    }
  }

  @Override
  public u0_2.b_2 getDefaultViewModelProviderFactory() {
    return mi.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
