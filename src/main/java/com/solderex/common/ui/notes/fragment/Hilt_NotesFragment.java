/*
 * Wraps a NotesFragment's context through FragmentComponentManager and injects the fragment
 * through NotesComponent when it attaches. Both onAttach overloads set up the wrapper with
 * initializeContext() and then call inject(). The injected flag in inject() keeps injection to a
 * single run even if both overloads fire. getContext() and onGetLayoutInflater() return wrapped
 * contexts in place of the raw ones.
 */
package com.solderex.common.ui.notes.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import fragment.BaseBindingFragment;

import injection.notes.NotesComponent;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NotesFragment<VB extends ViewBinding> extends BaseBindingFragment<VB> implements GeneratedComponentManagerHolder {
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Built once by initializeContext() and kept afterwards. It is what getContext() returns.
   */
  private ContextWrapper componentContext;

  /**
   * Holds the FragmentGetContextFix flag read from the host context. It is only set together with
   * componentContext, so a true value means the wrapper exists.
   */
  private boolean contextChecked;

  private boolean injected = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Fails with this message when an existing wrapper belongs to a different activity than the
    // one now attaching.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  // Before attaching there is no context to wrap, so null is returned.
  @Override
  public Context getContext() {
    // Example: after detach, super.getContext() is null. If contextChecked is false, null is
    // returned. If it is true, the earlier wrapper is returned, because initializeContext() skips
    // the rebuild.
    if (super.getContext() == null && !contextChecked) {
      return null;
    } else {
      initializeContext();
      return componentContext;
    }
  }

  private void initializeContext() {
    if (componentContext == null) {
      // The null check above keeps the first wrapper on any later attach.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextChecked = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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
      ((NotesComponent) generatedComponent()).inject((NotesFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Only the inflater's context is replaced; the superclass inflater is still used as the base
    // for the clone.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here use a clone bound to the FragmentComponentManager.createContextWrapper context, not the original inflater.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
