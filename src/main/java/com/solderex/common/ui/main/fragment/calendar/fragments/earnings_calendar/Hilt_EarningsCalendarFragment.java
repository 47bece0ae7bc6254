/*
 * Gives EarningsCalendarFragment its Hilt fragment component and injects its members on attach.
 * The component manager is built lazily once and kept. Both onAttach overloads wrap the host
 * context, then inject through the component at most once. getContext, the layout inflater and the
 * default view model factory return Hilt-wrapped versions of the superclass results; the view
 * model factory is how EarningsCalendarViewModel gets its constructor arguments.
 */
package com.solderex.common.ui.main.fragment.calendar.fragments.earnings_calendar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import fragment.BaseBindingFragment;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of {@link EarningsCalendarFragment} that creates its Hilt component and injects it when attached.
 */
public abstract class Hilt_EarningsCalendarFragment<VB extends ViewBinding> extends BaseBindingFragment<VB> implements
    GeneratedComponentManagerHolder {

  /**
   * Held only during the first creation of the component manager.
   */
  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;
  private boolean isHiltContext;

  // Generated component reference.
  private volatile FragmentComponentManager componentManager;

  /**
   * Set before injection starts, so a second attach never injects again, even after a failure.
   */
  private boolean injected = false;

  // Lazily initializes the contextWrapper.
  private void initContext() {
    if (contextWrapper == null) {
      // The wrapper is created from whatever context exists at the first call and then kept.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Returns the component manager
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field makes the lock-free read safe, and the inner
    // check stops a second manager from being created during a race.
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
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects this fragment, at most once.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      EarningsCalendarFragment_GeneratedInjector generatedInjector = ((EarningsCalendarFragment_GeneratedInjector) generatedComponent());
      // The fragment component must implement this injector interface for the cast above to
      // succeed; the fragment is then handed over as EarningsCalendarFragment.
      generatedInjector.injectEarningsCalendarFragment((EarningsCalendarFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // An existing wrapped context must belong to the activity being attached.
    ContextWrapper wrappedContext = contextWrapper;
    // No wrapper exists on a first attach, so the check passes; a later attach to a different
    // activity throws IllegalStateException.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public Context getContext() {
    // Without a host context, and with isHiltContext false, this returns null instead of the
    // cached wrapper.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is kept as the delegate for view models that Hilt does not create.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
