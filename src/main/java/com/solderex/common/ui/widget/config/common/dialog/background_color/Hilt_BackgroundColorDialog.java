/*
 * Connects BackgroundColorDialog to its dependency component and supplies a context bound to that
 * component. Each onAttach overload runs initializeContext(), which wraps the host context once,
 * and then inject(), which casts generatedComponent() to BackgroundColorDialog_GeneratedInjector
 * and passes this fragment in; the injected flag stops later attaches from injecting again.
 * getContext() and onGetLayoutInflater() both hand out component-bound wrappers, so code using
 * this fragment's context or inflater reaches the same component.
 */
package com.solderex.common.ui.widget.config.common.dialog.background_color;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import backgroundcolor.BackgroundColorDialog_GeneratedInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import ui.fragment.BaseBindingFragment;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BackgroundColorDialog<VB extends ViewBinding> extends BaseBindingFragment<VB> implements GeneratedComponentManagerHolder {

  /**
   * Null until initializeContext() first runs; afterwards getContext() returns this same wrapper
   * whenever it gets past its null check.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void initializeContext() {
    // The wrapper is built once; later calls keep the first wrapper even if super.getContext() returns
    // something else.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read by getContext(): when true, the wrapper is still returned after super.getContext()
      // has become null, for example once the fragment detaches.
      contextFlagSet = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Passes on a first attach, when no wrapper exists yet, or when the wrapper's activity is the
    // one attaching now; attaching to a different activity after a wrapper was built fails with
    // this message.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private boolean contextFlagSet;

  @Override
  public Context getContext() {
    // Before any attach, the host context is null and the flag is still false, so this returns
    // null; once a wrapper exists and the host context is gone, the result depends on
    // contextFlagSet.
    if (super.getContext() == null && !contextFlagSet) {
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
      BackgroundColorDialog_GeneratedInjector injector = ((BackgroundColorDialog_GeneratedInjector) generatedComponent());
      BackgroundColorDialog uncheckedTypedThis = (BackgroundColorDialog) UnsafeCasts.unsafeCast(this);
      injector.injectBackgroundColorDialog(uncheckedTypedThis);
    }
  }

  @Override
  public  ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Clone the inflater into a context wrapper bound to this fragment's component.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
