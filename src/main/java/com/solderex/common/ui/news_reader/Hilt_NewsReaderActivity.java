package com.solderex.common.ui.news_reader;

import android.content.Context;

import androidx.lifecycle.u0_2;

import app.base.BaseViewBindingActivity;

import d.b_2;

import k1.a_2;

import pi.e_2;

/**
 * Base of {@link NewsReaderActivity} that creates its Hilt component and injects it once a
 * context is available.
 */
public abstract class Hilt_NewsReaderActivity<VB extends a_2> extends BaseViewBindingActivity<VB> implements
    pi.c_2 {

  private final Object componentLock = new Object();

  // Generated component reference.
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private boolean injected = false;

  /**
   * Package-private, so subclasses must sit in this package; registering here puts the callback in
   * place before any lifecycle method runs.
   */
  Hilt_NewsReaderActivity() {
    registerInjectCallback();
  }

  // Injects the activity as soon as a context is available.
  private void registerInjectCallback() {
    e0(new b_2() {
      @Override
      public void a(Context context) {
        // The context argument is unused; the injected flag stops a second injection.
        Hilt_NewsReaderActivity.this.inject();
      }
    });
  }

  @Override
  public final Object i() {
    return componentManager().i();
  }

  // Returns the component manager
  public final dagger.hilt.android.internal.managers.a_2 componentManager() {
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
  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  /**
   * Injects this activity, at most once.
   */
  protected void inject() {
    if (!injected) {
      // Set before injecting, so re-entry does nothing and a failed injection is not retried.
      injected = true;
      // Throws ClassCastException if the component lacks this injector interface.
      NewsReaderGeneratedInjector generatedInjector = ((NewsReaderGeneratedInjector) i());
      generatedInjector.inject((NewsReaderActivity) e_2.a(this));
    }
  }

  @Override
  public u0_2.b_2 r() {
    return mi.a_2.a(this, super.r());
  }
}
