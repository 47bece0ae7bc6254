package app.di2;

import javax.inject.Singleton;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;

import network2.NetworkModule;

/**
 * The application's component (Hilt's singleton component, written as plain Dagger). The
 * application holds it (see base.BaseApplication); activity-retained components are built from
 * it, and code that is not injected reads it as {@link AppComponent}.
 */
@Singleton
@Component(modules = {
    ApplicationContextModule.class,
    HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
    AppModule.class,
    NetworkModule.class,
    AppSingletonComponent.SubcomponentsModule.class
})
public interface AppSingletonComponent extends AppComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    GeneratedComponent {

  @Module(subcomponents = AppActivityRetainedComponent.class)
  abstract class SubcomponentsModule {
    @Binds
    abstract ActivityRetainedComponentBuilder bindActivityRetainedComponentBuilder(AppActivityRetainedComponent.Builder builder);
  }
}
