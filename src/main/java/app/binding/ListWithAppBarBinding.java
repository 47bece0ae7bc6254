/*
 * Binds a coordinator layout that holds an app bar with toolbar and title, an overlay, a
 * container, a header summary and a list. bind looks up each child by ID in order and throws
 * naming the first missing one; the two inflate overloads build the layout, optionally attach it,
 * and call bind. The coordinator field is the root view itself, not a separate child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.solderex.common.view.recycler.EmptyRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ListWithAppBarBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final View overlay;

  public final FrameLayout container;

  public final AppBarLayout appBar;

  /**
   * Same object as rootView; bind assigns it by casting the root rather than by a lookup.
   */
  public final CoordinatorLayout coordinator;

  public final ItemImageBinding summary;

  public final EmptyRecyclerView recyclerView;

  public final Toolbar toolbar;

  public final TextView title;

  private ListWithAppBarBinding(CoordinatorLayout rootView, View overlay, FrameLayout container,
      AppBarLayout appBar, CoordinatorLayout coordinator, ItemImageBinding summary,
      EmptyRecyclerView recyclerView, Toolbar toolbar, TextView title) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.container = container;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.summary = summary;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.title = title;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The root cast happens midway, right after the app bar check, so a root of the wrong type
   * throws ClassCastException there before the header, list, toolbar and title are checked.
   */
  public static ListWithAppBarBinding bind(View rootView) {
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

      // The summary field is read from ResourceIds.header and wrapped by ItemImageBinding.bind
      // only once it is known to be non-null.
      id = ResourceIds.header;
      View summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }
      ItemImageBinding binding1 = ItemImageBinding.bind(summary);

      id = ResourceIds.recyclerView;
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      return new ListWithAppBarBinding((CoordinatorLayout) rootView, overlay, container, appBar,
          coordinator, binding1, recyclerView, toolbar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Shortcut with no parent and no attachment; the root then gets no layout parameters from a
   * parent at inflation.
   */
  public static ListWithAppBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and adds afterwards, so parent must be non-null when attachToParent is
   * true.
   */
  public static ListWithAppBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.listWithAppBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
