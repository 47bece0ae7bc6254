/*
 * Hilt base class for the stocks widget configuration activity. Its constructor registers a
 * listener, and when the activity's context becomes available, the listener injects the
 * StocksWidgetConfigActivity subclass through StocksWidgetConfigInjector. A lazily created
 * component manager serves both injection and the ViewModel factory.
 */
package com.solderex.common.ui.widget.config.stocks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import androidx.viewbinding.ViewBinding;

import app.base.BaseViewBindingActivity;

public abstract class Hilt_StocksWidgetConfigActivity<VB extends ViewBinding> extends BaseViewBindingActivity<VB> implements GeneratedComponentManagerHolder {

    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_StocksWidgetConfigActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        // Registration happens in the constructor, and injection is deferred until the activity
        // actually has a context.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        // The first null test skips the lock once the manager exists; the second stops a racing
        // thread from creating another.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag ensures one injection per instance, even if the context callback runs more than
        // once.
        if (!injected) {
            injected = true;
            ((StocksWidgetConfigInjector) generatedComponent()).injectActivity(
                    (StocksWidgetConfigActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one, so ViewModels outside Hilt are still created
        // normally.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
