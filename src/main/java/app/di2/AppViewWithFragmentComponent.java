/*
 * Declares the view-scoped subcomponent that AppFragmentComponent builds for views inflated with a
 * fragment's context, so those views also see fragment bindings. It adds no modules of its own.
 */
package app.di2;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Component of a view inflated in a fragment.
 */
@ViewScoped
@Subcomponent
public interface AppViewWithFragmentComponent extends ViewWithFragmentComponent, GeneratedComponent {

  @Subcomponent.Builder
  interface Builder extends ViewWithFragmentComponentBuilder {
    @Override
    AppViewWithFragmentComponent build();
  }
}
