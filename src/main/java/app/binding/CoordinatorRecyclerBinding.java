/*
 * Caches the views of a coordinator layout that pairs an app bar and toolbar with a
 * pull-to-refresh recycler list and an included state view. bind searches the inflated root for
 * each required id in turn, wraps the included view in its own ItemImageBinding, and only then
 * builds the holder. inflate routes through bind, so both paths share the same checks. A missing
 * view ends the search and raises a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solderex.common.view.recycler.EmptyRecyclerView;
import app.res.LayoutIds;
import app.res.ResourceIds;

public final class CoordinatorRecyclerBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final View contentView;

  public final FrameLayout frameContainer;

  public final AppBarLayout appBar;

  public final CoordinatorLayout innerCoordinator;

  public final ItemImageBinding stateInclude;

  public final EmptyRecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  public final Toolbar toolbar;

  public final TextView titleText;

  private CoordinatorRecyclerBinding(CoordinatorLayout rootView, View contentView,
      FrameLayout frameContainer, AppBarLayout appBar, CoordinatorLayout innerCoordinator,
      ItemImageBinding stateInclude, EmptyRecyclerView recyclerView,
      SwipeRefreshLayout refreshLayout, Toolbar toolbar, TextView titleText) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.frameContainer = frameContainer;
    this.appBar = appBar;
    this.innerCoordinator = innerCoordinator;
    this.stateInclude = stateInclude;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static CoordinatorRecyclerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CoordinatorRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only so the inflater can derive layout params; attaching is done
    // separately below. When attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(LayoutIds.q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CoordinatorRecyclerBinding bind(View rootView) {
    int id;
    // The label scopes the success path. Any null lookup breaks out here with id left at the
    // failing id, which the tail turns into a readable resource name.
    missingId: {
      id = ResourceIds.F;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = ResourceIds.G;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ResourceIds.I;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root doubles as this field, so it and getRoot refer to the same CoordinatorLayout.
      CoordinatorLayout innerCoordinator = (CoordinatorLayout) rootView;

      id = ResourceIds.Q1;
      View stateInclude = ViewBindings.findChildViewById(rootView, id);
      if (stateInclude == null) {
        break missingId;
      }
      // The include is bound right after it is found. A view missing inside it therefore fails
      // here, inside ItemImageBinding.bind, before the recycler, refresh layout, toolbar and title
      // are checked.
      ItemImageBinding binding_stateInclude = ItemImageBinding.bind(stateInclude);

      id = ResourceIds.Z4;
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.L5;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.d6;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.f6;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CoordinatorRecyclerBinding((CoordinatorLayout) rootView, contentView,
          frameContainer, appBar, innerCoordinator, binding_stateInclude, recyclerView,
          refreshLayout, toolbar, titleText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
