/*
 * Injects dependencies into the calendar settings activity once the activity's context becomes
 * available. The constructor registers a listener, and that listener's callback calls
 * injectActivity. injectActivity takes the component from a lazily built component manager, casts
 * it to CalendarSettingsActivityComponent and hands the activity to it. The manager is created at
 * most once under a lock, and an injected flag limits injection to a single run. The default
 * ViewModel factory is routed through Hilt's activity factory, with the superclass factory as its
 * delegate.
 */
package com.solderex.common.ui.clendar_settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.base.BaseViewBindingActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CalendarSettingsActivity<VB extends ViewBinding> extends BaseViewBindingActivity<VB> implements GeneratedComponentManager {
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_CalendarSettingsActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_CalendarSettingsActivity.this.injectActivity();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                ActivityComponentManager activityComponentManager = this.componentManager;
                // Re-reading under the lock means two threads that both pass the outer null check
                // still create only one manager; the volatile field makes the stored instance
                // visible to other threads.
                if (activityComponentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void injectActivity() {
        // The flag makes repeated context-available callbacks harmless, because only the first one
        // performs the injection.
        if (!this.injected) {
            this.injected = true;
            ((CalendarSettingsActivityComponent) generatedComponent()).injectCalendarSettingsActivity((CalendarSettingsActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The factory from super.getDefaultViewModelProviderFactory() is passed in as the delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
