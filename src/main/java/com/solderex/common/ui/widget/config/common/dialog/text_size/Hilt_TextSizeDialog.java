/*
 * Hilt base class for the text size dialog fragment. When the fragment attaches, it wraps the base
 * context and then injects the TextSizeDialog subclass through TextSizeDialogInjector. The same
 * lazily created component manager backs injection, the ViewModel factory and inflation. The
 * wrapper must exist before injection, and the injected flag makes repeated attach calls harmless.
 */
package com.solderex.common.ui.widget.config.common.dialog.text_size;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.viewbinding.ViewBinding;

import ui.fragment.BaseBindingFragment;
import textsizedialog.TextSizeDialogInjector;

public abstract class Hilt_TextSizeDialog<VB extends ViewBinding> extends BaseBindingFragment<VB> implements GeneratedComponentManagerHolder {

    private ContextWrapper contextWrapper;

    private boolean isAppContext;

    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    @Nullable
    @Override
    public Context getContext() {
        // Gives null while detached unless the flag captured at first attach is set; otherwise it
        // returns the wrapper, building it first if needed.
        if(super.getContext() == null && !isAppContext) {
            return null;
        }
        injectIfNeeded();
        return contextWrapper;
    }

    private void injectIfNeeded() {
        // After the first call contextWrapper is non-null, so the wrapper and the flag are
        // computed only once per fragment instance.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isAppContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A wrapper left from an earlier attach must resolve to the same activity; a different one
        // makes the check fail.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        injectIfNeeded();
        inject();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        injectIfNeeded();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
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
            // The flag is set before the component call, so the second onAttach overload or any
            // later attach skips injection.
            injected = true;
            ((TextSizeDialogInjector) generatedComponent()).inject((TextSizeDialog) UnsafeCasts.unsafeCast(this));
        }
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries the component-aware wrapper, so views inflated for this fragment see
        // the fragment's context instead of the bare activity one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
