/*
 * Hilt_FinancialsFragment extends DetailsTypeFragment and injects this package's
 * FinancialsFragment through TypeFinancialsFragmentInjector. The component comes from a
 * FragmentComponentManager that componentManager() creates on first use. Attaching wraps the host
 * context and then runs inject(), whose flag limits injection to once per instance. The same
 * wrapper backs getContext() and the inflater clone from onGetLayoutInflater(). ViewModels come
 * from Hilt's fragment factory, which wraps the default one.
 */
package com.solderex.common.ui.details_type.fragment.financials;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.solderex.common.ui.details_type.fragment.details_type.DetailsTypeFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import typefinancials.TypeFinancialsFragmentInjector;

public abstract class Hilt_FinancialsFragment extends DetailsTypeFragment implements GeneratedComponentManagerHolder {
  /**
   * Built from super.getContext() the first time it is needed and then kept, so it always refers
   * to the first host.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Taken from the host context when the wrapper is built; false before that first build.
   */
  private boolean disableGetContextFix;
  /**
   * Set before the injector runs, so any later or nested inject() call returns without injecting.
   */
  private boolean injected = false;

  // Wraps the host context once so injected bindings resolve against this fragment.
  private void initializeComponentContext() {
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.componentContext;
    // Throws IllegalStateException when an existing wrapper belongs to a different activity than
    // the one attaching, because the wrapper is never replaced.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Both calls are guarded, so running them again after the Activity overload changes nothing.
    inject();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The volatile read is the fast path; only a null result takes the lock, and the recheck there
   * keeps the manager unique.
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

  @Override
  public Context getContext() {
    // Example: before the first attach the super context is null and the flag is still false, so
    // this returns null; after a detach with the flag true, the earlier wrapper comes back.
    if (super.getContext() == null && !this.disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return this.componentContext;
  }

  protected void inject() {
    if (!this.injected) {
      this.injected = true;
      ((TypeFinancialsFragmentInjector) generatedComponent()).inject((FinancialsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Super's factory is the delegate, so ViewModels that Hilt does not handle still come from it.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
    // Views inflated through the clone see the fragment's wrapper as their context and can reach
    // its component.
    return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
  }
}
