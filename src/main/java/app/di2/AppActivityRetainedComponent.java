/*
 * Declares the activity-retained subcomponent one level below AppSingletonComponent, whose
 * SubcomponentsModule binds this Builder as Hilt's ActivityRetainedComponentBuilder. Its own
 * module binds the builders of AppActivityComponent and AppViewModelComponent, so every activity
 * component and every view-model component is a child of this one.
 */
package app.di2;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Lives as long as an activity's view models (kept across configuration changes). It builds the
 * activity components and the view-model components, and holds the view-model keys.
 */
@ActivityRetainedScoped
@Subcomponent(modules = {
    HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
    ViewModelKeysModule.class,
    AppActivityRetainedComponent.SubcomponentsModule.class
})
public interface AppActivityRetainedComponent extends ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    GeneratedComponent {

  @Subcomponent.Builder
  interface Builder extends ActivityRetainedComponentBuilder {
    /**
     * The return type is narrowed so that Hilt's retained-component manager, which holds only the
     * base builder type, still gets an instance carrying this component's entry points.
     */
    @Override
    AppActivityRetainedComponent build();
  }

  @Module(subcomponents = {AppActivityComponent.class, AppViewModelComponent.class})
  abstract class SubcomponentsModule {
    // ActivityComponentManager reads this builder through the entry point above to create each
    // activity's component.
    @Binds
    abstract ActivityComponentBuilder bindActivityComponentBuilder(AppActivityComponent.Builder builder);

    // Hilt's view-model factory builds one AppViewModelComponent per view model through this
    // binding.
    @Binds
    abstract ViewModelComponentBuilder bindViewModelComponentBuilder(AppViewModelComponent.Builder builder);
  }
}
