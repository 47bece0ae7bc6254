package com.solderex.common.ui.main.fragment.converter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.u0_2;

import dagger.hilt.android.internal.managers.g_2;

import converterinjection.ConverterFragmentGeneratedInjector;

import fragment.BaseBindingFragment;

import k1.a_2;

import pi.c_2;
import pi.d_2;
import pi.e_2;

/**
 * Base of {@link ConverterFragment} that creates its Hilt component and injects it when attached.
 */
public abstract class Hilt_ConverterFragment<VB extends a_2> extends BaseBindingFragment<VB> implements
    c_2 {

  /**
   * A private lock keeps outside code from holding the monitor used to create the manager.
   */
  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;
  private boolean isHiltContext;

  // Generated component reference.
  private volatile g_2 componentManager;

  private boolean injected = false;

  // Lazily initializes the contextWrapper.
  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.j0(), this);
      // Captured once, at first wrap; later changes to the superclass context are not picked up.
      isHiltContext = ji.a_2.a(super.j0());
    }
  }

  @Override
  public final Object i() {
    return componentManager().i();
  }

  // Returns the component manager
  public final g_2 componentManager() {
    // Double-checked creation; the volatile field lets the unlocked read see a fully built
    // manager.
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
   * Creates the component manager for this fragment. Subclasses may override it.
   */
  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  /**
   * Injects this fragment, at most once.
   */
  protected void inject() {
    if (!injected) {
      // Set before injecting, so a re-entrant call does nothing and a failed injection is never
      // retried.
      injected = true;
      ConverterFragmentGeneratedInjector generatedInjector = ((ConverterFragmentGeneratedInjector) i());
      generatedInjector.injectConverterFragment((ConverterFragment) e_2.a(this));
    }
  }

  @Override
  public void g1(Activity activity) {
    super.g1(activity);
    // An existing wrapped context must belong to the activity being attached.
    ContextWrapper wrappedContext = contextWrapper;
    // Runs before initContext, which would set the wrapper from this activity and make the check
    // always pass.
    d_2.d(wrappedContext == null || g_2.d(wrappedContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  @Override
  public void h1(Context context) {
    super.h1(context);
    // Both attach overloads run this pair; the guards make a second call a no-op.
    initContext();
    inject();
  }

  @Override
  public Context j0() {
    // Before attach this returns null rather than wrapping a missing context; once a Hilt context
    // is wrapped, the wrapper keeps being returned.
    if (super.j0() == null && !isHiltContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public u0_2.b_2 r() {
    return mi.a_2.b(this, super.r());
  }

  @Override
  public LayoutInflater t1(Bundle savedInstanceState) {
    LayoutInflater inflater = super.t1(savedInstanceState);
    // Views inflated through this inflater use the cloned context.
    return inflater.cloneInContext(g_2.c(inflater, this));
  }
}
