package com.solderex.common.ui.details_type.fragment.analysis;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.u0_2;

import com.solderex.common.ui.details_type.fragment.details_type.DetailsTypeFragment;

import dagger.hilt.android.internal.managers.g_2;

import pi.c_2;
import pi.d_2;
import pi.e_2;

import typeanalysis.AnalysisFragmentInjector;

/**
 * Extends DetailsTypeFragment and takes no binding type parameter, unlike the details fragments.
 */
public abstract class Hilt_AnalysisFragment extends DetailsTypeFragment implements c_2 {
  private ContextWrapper componentContext;

  /**
   * Volatile so the unlocked null check in componentManager() sees a fully built instance.
   */
  private volatile g_2 componentManager;
  private final Object componentManagerLock = new Object();
  private boolean disableGetContextFix;
  private boolean injected = false;

  // Wraps the host context once so injected bindings resolve against this fragment.
  private void initializeComponentContext() {
    if (this.componentContext == null) {
      this.componentContext = g_2.b(super.getContext(), this);
      this.disableGetContextFix = ji.a_2.a(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.componentContext;
    // Re-attaching is accepted only with the same activity the context was first wrapped for.
    d_2.d(contextWrapper == null || g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  public final g_2 componentManager() {
    // Double-checked locking: the manager is created at most once, even under concurrent calls.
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
  public final Object i() {
    return componentManager().i();
  }

  @Override
  public Context getContext() {
    // Before attach the base context is null; unless the flag is set, return null instead of
    // wrapping it.
    if (super.getContext() == null && !this.disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return this.componentContext;
  }

  protected void inject() {
    if (!this.injected) {
      // Set before injecting so repeated attach callbacks inject only once.
      this.injected = true;
      ((AnalysisFragmentInjector) i()).inject((AnalysisFragment) e_2.a(this));
    }
  }

  @Override
  public u0_2.b_2 getDefaultViewModelProviderFactory() {
    return mi.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
    return onGetLayoutInflater.cloneInContext(g_2.c(onGetLayoutInflater, this));
  }
}
