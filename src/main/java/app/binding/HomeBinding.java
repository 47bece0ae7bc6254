/*
 * Binds the home layout, rooted in a CoordinatorLayout, to fields for a plain View, a FrameLayout,
 * the app bar and toolbar, a floating action button, a recycler view and an overlay view. Both
 * inflate overloads create the tree from LayoutIds.home and pass it to bind. bind resolves each
 * child by resource id and throws at the first one missing. The root itself is also exposed as
 * coordinator.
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

import app.res.LayoutIds;
import app.res.ResourceIds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solderex.common.view.recycler.EmptyRecyclerView;

public final class HomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View statusBarBackground;

  @NonNull
  public final FrameLayout backdropFrame;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final View emptyOverlay;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private HomeBinding(@NonNull CoordinatorLayout rootView, @NonNull View statusBarBackground,
      @NonNull FrameLayout backdropFrame, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout coordinator, @NonNull View emptyOverlay,
      @NonNull FloatingActionButton fab, @NonNull EmptyRecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.statusBarBackground = statusBarBackground;
    this.backdropFrame = backdropFrame;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.emptyOverlay = emptyOverlay;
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
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent, so the root gets no parent-derived layout params and
    // the caller adds getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.home, parent, false);
    // addView is done here rather than by the inflater; a null parent with attachToParent true
    // throws at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      // The field names do not follow the ids: statusBarBackground is the view with id divider,
      // and backdropFrame is the one with id content_container. Renaming either id in the layout
      // changes what these fields hold or makes bind fail.
      id = ResourceIds.divider;
      View statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = ResourceIds.content_container;
      FrameLayout backdropFrame = ViewBindings.findChildViewById(rootView, id);
      if (backdropFrame == null) {
        break missingId;
      }

      id = ResourceIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The coordinator field is the root itself, cast mid-sequence. A root of another type fails
      // here, before the overlay, fab, recycler and toolbar are looked up.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = ResourceIds.empty_overlay;
      View emptyOverlay = ViewBindings.findChildViewById(rootView, id);
      if (emptyOverlay == null) {
        break missingId;
      }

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

      return new HomeBinding((CoordinatorLayout) rootView, statusBarBackground, backdropFrame,
          appBar, coordinator, emptyOverlay, fab, recyclerView, toolbar);
    }
    // Reached only through a break, with id holding the first missing view's resource id, whose
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
