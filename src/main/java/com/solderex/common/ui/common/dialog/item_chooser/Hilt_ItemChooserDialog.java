/*
 * Wires dependency injection into the item chooser dialog fragment. Both onAttach overloads create
 * the context wrapper if it is missing, then inject through the ItemChooserDialogComponent. That
 * component comes from a component manager built at most once under a lock. An injected flag keeps
 * injection from happening twice. getContext and onGetLayoutInflater hand out wrapped contexts
 * instead of bare ones, and the default ViewModel factory is routed through Hilt's fragment
 * factory. The activity overload additionally refuses a repeated attach to a different activity.
 */
package com.solderex.common.ui.common.dialog.item_chooser;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ui.fragment.BaseBindingFragment;

import chooser.ItemChooserDialogComponent;

public abstract class Hilt_ItemChooserDialog<VB extends ViewBinding> extends BaseBindingFragment<VB> implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Assigned only when the wrapper is built; while false, getContext returns null for a fragment
     * without an underlying context.
     */
    private boolean needsContextFallback;

    private void initContextWrapper() {
        // Built once and then kept. Later calls reuse it even if super.getContext() starts returning a
        // different context.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read together with the wrapper, so the null-context behaviour of getContext() is fixed for
            // this instance.
            this.needsContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // With no wrapper yet, the check passes. Otherwise, findActivity on the existing wrapper
        // must return this same activity, or checkState throws with the given message.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectItemChooserDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectItemChooserDialog();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Null while super.getContext() is null, unless the fallback flag is set. Otherwise it is always
        // the wrapper, never the bare context.
        if (super.getContext() == null && !this.needsContextFallback) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                FragmentComponentManager fragmentComponentManager = this.componentManager;
                // A second null check under the lock ensures only one manager is created even when
                // several threads arrive at once.
                if (fragmentComponentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectItemChooserDialog() {
        // Both onAttach overloads call this method, so the flag keeps any later attach from
        // injecting again.
        if (!this.injected) {
            this.injected = true;
            ((ItemChooserDialogComponent) generatedComponent()).injectItemChooserDialog((ItemChooserDialog) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a wrapper of its own context, so views inflated here see
        // the wrapped context rather than the original.
        return superLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
    }
}
