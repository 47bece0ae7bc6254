/*
 * Turns the fragment_stocks layout into a typed holder for a refreshable list, a layout wrapping
 * it, two separate empty-state bindings and a retry button. Inflating ends in bind, which finds
 * six views by id in a fixed order. As it finds the two included views, it builds
 * EmptyStateBinding and LayoutEmptyViewBinding around them. Unlike the profile and rates bindings,
 * the refresh widget here is a child located by id, and the root is a FrameLayout.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.EmptyStateBinding;
import com.google.android.material.button.MaterialButton;
import com.solderex.common.R;
import com.solderex.common.view.recycler.EmptyRecyclerView;

/**
 * Stock, crypto and currency lists: a pull-to-refresh list with an empty-state panel
 * (listLayout, with a retry button) and a second, plain empty view.
 */
public final class FragmentStocksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  @NonNull
  public final LinearLayout listLayout;

  /**
   * Bound from R.id.contentBinding; emptyLayout below is a different included view with its own id
   * and binding type.
   */
  @NonNull
  public final EmptyStateBinding contentBinding;

  /**
   * Found by its own id under the root, not through contentBinding.
   */
  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final LayoutEmptyViewBinding emptyLayout;

  private FragmentStocksBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull EmptyRecyclerView recyclerView,
      @NonNull LinearLayout listLayout, @NonNull EmptyStateBinding contentBinding,
      @NonNull MaterialButton retryButton, @NonNull LayoutEmptyViewBinding emptyLayout) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.listLayout = listLayout;
    this.contentBinding = contentBinding;
    this.retryButton = retryButton;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStocksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching happens through the addView
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_stocks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStocksBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Six lookups run in order from swipeRefreshLayout to emptyLayout and the first null breaks
    // out; e.g. with retryButton missing, the four earlier views were found and R.id.retryButton
    // is reported.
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

      id = R.id.listLayout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.contentBinding;
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      // Built right after its view is found; anything EmptyStateBinding.bind throws is not caught
      // and ends bind before retryButton is checked.
      EmptyStateBinding binding_contentBinding = EmptyStateBinding.bind(contentBinding);

      id = R.id.retryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // LayoutEmptyViewBinding.bind only casts, so this included view must itself be a TextView.
      LayoutEmptyViewBinding binding_emptyLayout = LayoutEmptyViewBinding.bind(emptyLayout);

      // Only the root is cast here, and it must be a FrameLayout.
      return new FragmentStocksBinding((FrameLayout) rootView, swipeRefreshLayout, recyclerView,
          listLayout, binding_contentBinding, retryButton, binding_emptyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
