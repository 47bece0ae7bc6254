/*
 * Declares the view-scoped subcomponent that AppActivityComponent builds for views whose context
 * is the activity. It adds no modules of its own.
 */
package app.di2;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Component of a view inflated in an activity.
 */
@ViewScoped
@Subcomponent
public interface AppViewComponent extends ViewComponent, GeneratedComponent {

  @Subcomponent.Builder
  interface Builder extends ViewComponentBuilder {
    @Override
    AppViewComponent build();
  }
}
