/*
 * Supplies dependency-injection plumbing for a view-binding fragment. On attach it wraps the host
 * context in a component-aware wrapper, then runs member injection once through the component held
 * by a lazily built FragmentComponentManager. getContext and onGetLayoutInflater hand out
 * component-aware contexts, so lookups and views made from the fragment see its component. View
 * models get a Hilt-aware default factory. The wrapper, the fix flag and the injected flag are
 * filled on the first attach and kept afterwards.
 */
package com.solderex.common.ui.common.fragment.news;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import fragment.BaseBindingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import newsinjection.NewsFragmentInjector;

public abstract class Hilt_NewsFragment<VB extends ViewBinding> extends BaseBindingFragment<VB>
    implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Volatile so that the unlocked null check in componentManager sees a manager that is fully
   * built.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  // This is set to true after the first call to inject() to ensure the injection runs exactly once.
  private boolean injected = false;

  /**
   * Builds the wrapper only while it is still null, and records at that time whether the
   * getContext fix is disabled for the host context; later calls change neither value, so the
   * fragment stays tied to its first host.
   */
  private void ensureContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Double-checked locking: the unlocked read skips the lock once the manager exists, and the
   * second check inside the lock stops two threads from each building one.
   */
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
    // The flag is set before the injector call, so a second attach callback does not inject again;
    // the unchecked cast holds only when the concrete NewsFragment extends this class.
    if (!injected) {
      injected = true;
      ((NewsFragmentInjector) generatedComponent()).injectNewsFragment((NewsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper fragmentContextWrapper = componentContext;
    // On a repeat attach, the wrapper from the earlier attach must point at the same activity,
    // otherwise checkState throws; on the first attach there is no wrapper and the check passes.
    Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // When super has no context, null is returned unless an earlier attach recorded the fix as
    // disabled, in which case the wrapper from that attach is returned instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContextWrapper();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory takes over view model creation, with super's factory passed in as the
    // fallback.
    return DefaultViewModelFactories.getFragmentFactory(
        /* fragment= */ this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each inflation gets a clone of the inflater bound to a component-aware wrapper, so views
    // inflated here can reach the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, /* fragment= */ this));
  }
}
