/*
 * Hilt base class for the stock pair widget configuration activity. The constructor registers a
 * context-available listener. When the activity receives its context, the listener injects the
 * StockPairWidgetConfigActivity subclass through StockPairWidgetConfigInjector. The component
 * manager is created lazily and reused by injection and by the ViewModel factory.
 */
package com.solderex.common.ui.widget.config.stock_pair;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import androidx.viewbinding.ViewBinding;

import app.base.BaseViewBindingActivity;

public abstract class Hilt_StockPairWidgetConfigActivity<VB extends ViewBinding> extends BaseViewBindingActivity<VB> implements GeneratedComponentManagerHolder {

    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_StockPairWidgetConfigActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        // The constructor only registers this listener; injection itself waits until the activity
        // has a context.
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
        // The volatile read plus the locked second check create exactly one manager, even when two
        // threads call in at once.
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
        // Guarded by the flag, so fields are injected at most once per instance, even if the
        // listener fires again.
        if (!injected) {
            injected = true;
            ((StockPairWidgetConfigInjector) generatedComponent()).injectActivity(
                    (StockPairWidgetConfigActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can build its ViewModels for this activity; other
        // ViewModels still go through the default.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
