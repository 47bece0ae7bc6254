package com.solderex.common.ui.web_browser;

import android.content.Context;

import androidx.lifecycle.u0_2;

import app.base.BaseViewBindingActivity;

import d.b_2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import pi.e_2;

/**
 * Activity base that lazily builds its Hilt component and injects fields into WebBrowserActivity
 * at most once.
 */
public abstract class Hilt_WebBrowserActivity<VB extends k1.a_2> extends BaseViewBindingActivity<VB> implements pi.c_2 {

  /**
   * Volatile so the unlocked first check in componentManager() sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_WebBrowserActivity() {
    registerInjectCallback();
  }

  // Injects as soon as a context is available for this activity.
  private void registerInjectCallback() {
    e0(new b_2() {
      @Override
      public void a(Context context) {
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
  public final Object i() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a repeated or re-entrant call returns early.
      injected = true;
      ((WebBrowserActivityInjector) i()).inject((WebBrowserActivity) e_2.a(this));
    }
  }

  @Override
  public u0_2.b_2 r() {
    return mi.a_2.a(this, super.r());
  }
}
