/*
 * Binds the fab_recycler layout, a CoordinatorLayout holding an app bar, a toolbar, a container, a
 * recycler view, an empty-state block and a floating action button. Both inflate overloads end in
 * bind. bind checks the required children one by one in a fixed order and throws, naming the first
 * missing id. The root is exposed twice, through getRoot and through the coordinator field, and
 * the empty_state view is exposed as a nested EmptyStateBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solderex.common.view.recycler.EmptyRecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class FabRecyclerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View contentView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Same object as rootView, assigned in bind by a cast rather than an id lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final EmptyStateBinding emptyState;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private FabRecyclerBinding(@NonNull CoordinatorLayout rootView, @NonNull View contentView,
      @NonNull FrameLayout container, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout coordinator, @NonNull EmptyStateBinding emptyState,
      @NonNull FloatingActionButton fab, @NonNull EmptyRecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.container = container;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.emptyState = emptyState;
    this.fab = fab;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FabRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FabRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params; attachment is handled by the
    // explicit addView that follows.
    View root = inflater.inflate(LayoutIds.fab_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FabRecyclerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id always holds the id of the lookup in progress, so the code after this block can name the
    // missing view. If content_view, container and app_bar are present but empty_state is not, id
    // is ResourceIds.empty_state at the break. The coordinator cast between those steps does not
    // change id.
    missingId: {
      id = ResourceIds.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = ResourceIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a CoordinatorLayout, before empty_state,
      // fab, recycler_view and toolbar are searched.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = ResourceIds.empty_state;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // Wrapping happens right after the presence check, before fab is looked up.
      EmptyStateBinding binding_emptyState = EmptyStateBinding.bind(emptyState);

      id = ResourceIds.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ResourceIds.recycler_view;
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FabRecyclerBinding((CoordinatorLayout) rootView, contentView, container, appBar,
          coordinator, binding_emptyState, fab, recyclerView, toolbar);
    }
    // The resource name of the failing id forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
