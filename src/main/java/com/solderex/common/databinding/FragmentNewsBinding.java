/*
 * Turns the fragment_news layout into a typed holder for its refreshable list and empty-state
 * panel. Both inflate overloads end in bind, which finds the swipe layout, the list and the
 * included panel by id. bind wraps the panel in its own EmptyStateBinding and hands all of them to
 * the private constructor. Since bind is the constructor's only caller, a built binding has every
 * view set; otherwise bind throws for the first id it cannot find.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.EmptyStateBinding;
import com.solderex.common.R;
import com.solderex.common.view.recycler.EmptyRecyclerView;

/**
 * News list: a pull-to-refresh list with an empty-state panel.
 */
public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  @NonNull
  public final EmptyStateBinding emptyView;

  private FragmentNewsBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull EmptyRecyclerView recyclerView,
      @NonNull EmptyStateBinding emptyView) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so a non-null parent only supplies layout params; attaching
    // is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup sets id first, so breaking out of this block leaves id on the absent view; e.g.
    // with the list missing, id is R.id.recyclerView when the message is built.
    missingId: {
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      EmptyStateBinding binding_emptyView = EmptyStateBinding.bind(emptyView);

      // The cast requires the layout's root to be a FrameLayout; any other root type fails here
      // with ClassCastException.
      return new FragmentNewsBinding((FrameLayout) rootView, swipeRefreshLayout, recyclerView,
          binding_emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
