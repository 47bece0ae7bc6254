package app.di2;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Built for each view model Hilt's factory creates, with that view model's SavedStateHandle; it
 * gives the map of view-model providers.
 */
@ViewModelScoped
@Subcomponent(modules = {
    HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
    ViewModelModule.class
})
public interface AppViewModelComponent extends ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent {

  @Subcomponent.Builder
  interface Builder extends ViewModelComponentBuilder {
    @Override
    AppViewModelComponent build();
  }
}
