/*
 * Hilt_FinancialsFragment<VB> sits between BaseBindingFragment and FinancialsFragment and fills
 * FinancialsFragment's injected fields. When the fragment attaches, the host context is wrapped
 * once, and inject() takes the component from the lazily created FragmentComponentManager, casts
 * it to FinancialsFragmentInjector and injects this instance. getContext() and
 * onGetLayoutInflater() then hand out wrapped contexts, so code that looks up the context reaches
 * the fragment's component. getDefaultViewModelProviderFactory() sends ViewModel creation through
 * Hilt's fragment factory.
 */
package com.solderex.common.ui.details.fragment.financials;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import fragment.BaseBindingFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import detailsfinancials.FinancialsFragmentInjector;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FinancialsFragment<VB extends ViewBinding> extends BaseBindingFragment<VB> implements GeneratedComponentManagerHolder {
  /**
   * Stays null until the first onAttach, or until a getContext call made while a host exists, and
   * is never rebuilt after that.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Only set together with componentContext, so it is false before the first wrap, and getContext
   * returns null then.
   */
  private boolean disableGetContextFix;
  /**
   * Set before the injector runs, so repeated or nested inject() calls skip the injection.
   */
  private boolean injected = false;

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Double-checked locking: the volatile read skips the lock once the manager exists, and the
   * second null check under the lock stops two threads from each creating a manager.
   */
  public final FragmentComponentManager componentManager() {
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
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Wraps the host context once so injected bindings resolve against this fragment.
  private void initializeComponentContext() {
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Example: while the fragment is detached, super.getContext() is null and the flag is false,
    // so callers get null rather than a wrapper around nothing.
    if (super.getContext() == null && !this.disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return this.componentContext;
  }

  protected void inject() {
    if (!this.injected) {
      this.injected = true;
      ((FinancialsFragmentInjector) generatedComponent()).inject((FinancialsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.componentContext;
    // Throws IllegalStateException if a wrapper already exists for a different activity, because
    // componentContext is not rebuilt and would keep the old host.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // If the Activity overload has already wrapped and injected, the null check and the injected
    // flag make these two calls no-ops.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
    // Views inflated through the clone get the fragment's wrapper as their context, so they can
    // reach the fragment's component.
    return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The factory from super is passed in as the delegate, so ViewModels not wired through Hilt
    // still come from it.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
