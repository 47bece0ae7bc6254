package com.solderex.common.ui.notes.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.u0_2;

import dagger.hilt.android.internal.managers.g_2;

import fragment.BaseBindingFragment;

import injection.notes.NotesComponent;

import k1.ViewBinding;

import pi.c_2;
import pi.d_2;
import pi.e_2;

/**
 * Base for NotesFragment only; inject() casts to it and uses NotesComponent.
 */
public abstract class Hilt_NotesFragment<VB extends ViewBinding> extends BaseBindingFragment<VB> implements c_2 {
  private volatile g_2 componentManager;

  private final Object componentLock = new Object();

  /**
   * Set on first attach and never cleared, so later attaches reuse it.
   */
  private ContextWrapper componentContext;

  private boolean contextChecked;

  private boolean injected = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A second attach passes only when the wrapped context maps back to this same activity.
    d_2.d(wrappedContext == null || g_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    // Both attach paths reach inject(), which ignores the second call.
    inject();
  }

  // Before attaching there is no context to wrap, so null is returned.
  @Override
  public Context getContext() {
    // After detach, a wrapper already cached is still returned once contextChecked is true.
    if (super.getContext() == null && !contextChecked) {
      return null;
    } else {
      initializeContext();
      return componentContext;
    }
  }

  private void initializeContext() {
    if (componentContext == null) {
      componentContext = g_2.b(super.getContext(), this);
      // Computed only on the first call, from the same base context as the wrapper.
      contextChecked = ji.a_2.a(super.getContext());
    }
  }

  public final g_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so repeated attaches inject at most once.
      injected = true;
      ((NotesComponent) generatedComponent()).inject((NotesFragment) e_2.a(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().i();
  }

  @Override
  public u0_2.b_2 getDefaultViewModelProviderFactory() {
    return mi.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here use a clone bound to the g_2.c context, not the original inflater.
    return inflater.cloneInContext(g_2.c(inflater, this));
  }
}
