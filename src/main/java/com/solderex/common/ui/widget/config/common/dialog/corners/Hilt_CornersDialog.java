package com.solderex.common.ui.widget.config.common.dialog.corners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.u0_2;

import corners.CornersDialog_GeneratedInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import ui.fragment.BaseBindingFragment;

import k1.a_2;

import pi.c_2;
import pi.d_2;
import pi.e_2;

/**
 * Fragment base that wraps its context in a Hilt component context and injects fields into
 * CornersDialog at most once.
 */
public abstract class Hilt_CornersDialog<VB extends a_2> extends BaseBindingFragment<VB> implements c_2 {

  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void initializeContext() {
    // The wrapper is built once; later calls keep the first wrapper even if super.j0() returns
    // something else.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.j0(), this);
      contextFlagSet = ji.a_2.a(super.j0());
    }
  }

  @Override
  public void g1(Activity activity) {
    super.g1(activity);
    ContextWrapper wrapper = componentContext;
    // An existing wrapper must belong to the activity passed in now; a fragment reattached to a
    // different activity fails this check.
    d_2.d(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }

  @Override
  public void h1(Context context) {
    super.h1(context);
    initializeContext();
    // Both attach paths call inject(); the injected flag keeps the second call from repeating it.
    inject();
  }

  @Override
  public final Object i() {
    return componentManager().generatedComponent();
  }

  private boolean contextFlagSet;

  @Override
  public Context j0() {
    // With no context yet and the flag unset, no wrapper is built and null is returned.
    if (super.j0() == null && !contextFlagSet) {
      return null;
    }
    initializeContext();
    return componentContext;
  }

  /**
   * Lazily creates the component manager, using double-checked locking.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      CornersDialog_GeneratedInjector injector = ((CornersDialog_GeneratedInjector) i());
      CornersDialog uncheckedTypedThis = (CornersDialog) e_2.a(this);
      injector.injectCornersDialog(uncheckedTypedThis);
    }
  }

  @Override
  public  u0_2.b_2 r() {
    return mi.a_2.b(this, super.r());
  }

  @Override
  public LayoutInflater t1(Bundle savedInstanceState) {
    // Clone the inflater into a context wrapper bound to this fragment's component.
    LayoutInflater inflater = super.t1(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
