/*
 * Binds a coordinator layout with an app bar, toolbar and title, an overlay, a container, a list
 * and a swipe-to-refresh wrapper. It follows the same flow as the app-bar list binding without a
 * header: bind resolves each ID in order, throws naming the first missing one, and reuses the root
 * as the coordinator field; inflate builds the layout and calls bind.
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

import com.google.android.material.appbar.AppBarLayout;
import com.solderex.common.view.recycler.EmptyRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ResourceIds;

public final class RefreshableListBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final View overlay;

  public final FrameLayout container;

  public final AppBarLayout appBar;

  /**
   * Not looked up: bind stores the root cast to CoordinatorLayout here, so it is identical to
   * getRoot().
   */
  public final CoordinatorLayout coordinator;

  public final EmptyRecyclerView recyclerView;

  /**
   * Found under ResourceIds.swipeRefreshLayout, the same ID the bar and scatter chart bindings
   * use.
   */
  public final SwipeRefreshLayout refreshLayout;

  public final Toolbar toolbar;

  public final TextView title;

  private RefreshableListBinding(CoordinatorLayout rootView, View overlay, FrameLayout container,
      AppBarLayout appBar, CoordinatorLayout coordinator, EmptyRecyclerView recyclerView,
      SwipeRefreshLayout refreshLayout, Toolbar toolbar, TextView title) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.container = container;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.title = title;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Each failed lookup leaves its ID in id for the message; for example, with the toolbar absent
   * the message names ResourceIds.toolbar and title is never checked. A non-CoordinatorLayout root
   * fails with ClassCastException right after the app bar check.
   */
  public static RefreshableListBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ResourceIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = ResourceIds.recyclerView;
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.swipeRefreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RefreshableListBinding((CoordinatorLayout) rootView, overlay, container, appBar,
          coordinator, recyclerView, refreshLayout, toolbar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * No parent and no attachment, so the root's layout parameters are not derived from a parent at
   * inflation time.
   */
  public static RefreshableListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the parent still shapes layout parameters, then adds the view when
   * asked; a null parent with attachToParent true fails at addView.
   */
  public static RefreshableListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.refreshableList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
