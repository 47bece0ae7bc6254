/*
 * Lets Hilt inject a SustainabilityFragment subclass. Each onAttach overload first creates one
 * context wrapper around the host context and then injects the fragment once through the
 * SustainabilityFragmentInjector cast of the fragment component. A lazily built component manager
 * supplies that component. The stored wrapper is also returned by getContext and wrapped into the
 * cloned layout inflater, so everything the fragment hands out shares one Hilt context.
 */
package com.solderex.common.ui.details_type.fragment.sustainability;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.solderex.common.ui.details_type.fragment.details_type.DetailsTypeFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import sustainability.SustainabilityFragmentInjector;

public abstract class Hilt_SustainabilityFragment extends DetailsTypeFragment implements GeneratedComponentManager<Object> {
  /**
   * Created on the first attach and kept afterwards; onAttach(Activity) compares its activity with
   * the new one to reject a reattach elsewhere.
   */
  private ContextWrapper contextWrapper;

  /**
   * Taken from the Hilt flag on the base context when the wrapper is made; when it is true,
   * getContext returns the wrapper even with a null base context.
   */
  private boolean hasHiltContext;

  /**
   * Volatile so the unlocked read in componentManager() never sees a partly built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards injectFragment so fields are injected once, no matter how many onAttach calls arrive.
   */
  private boolean injected = false;

  /**
   * Does work only while no wrapper exists, which keeps the first wrapper and flag value for the
   * fragment's lifetime.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before ensureContextWrapper; a null means this is the first attach and the activity
    // check below is skipped.
    ContextWrapper wrapper = contextWrapper;

    // An existing wrapper must belong to the activity this fragment is attached to
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureContextWrapper();
    injectFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectFragment();
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final FragmentComponentManager componentManager() {
    // Double-checked: no lock once the manager exists, and the second check inside the lock keeps
    // creation to a single manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Creates the component manager. Subclasses may override this.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public Context getContext() {
    // Without a base context there is nothing to wrap yet
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }

    ensureContextWrapper();
    return contextWrapper;
  }

  protected void injectFragment() {
    // The flag flips before inject runs, so a throwing inject is not retried on a later attach.
    if (!injected) {
      injected = true;
      ((SustainabilityFragmentInjector) generatedComponent()).inject((SustainabilityFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory to Hilt's DefaultViewModelFactories as the delegate and
    // returns Hilt's wrapping factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstance) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstance);
    // The cloned inflater carries a fragment-bound wrapper of its own context, so views inflated
    // here resolve to this fragment's component.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

}
