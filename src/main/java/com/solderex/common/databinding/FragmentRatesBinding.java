/*
 * Turns the fragment_rates layout into a typed holder for a refreshable rates list, an included
 * empty view and an ad frame. Inflating ends in bind, which finds the included view, the list, the
 * frame and the AdView by id in that order. It wraps the included view through
 * LayoutEmptyViewBinding. The root is itself the refresh widget, so the same object is stored as
 * both the private root and swipeRefreshLayout.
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

import com.google.android.gms.ads.AdView;
import com.solderex.common.R;
import com.solderex.common.view.recycler.EmptyRecyclerView;

/**
 * Key rates of a stock: the list, an empty view and the medium ad frame (container), in a
 * pull-to-refresh scroll view.
 */
public final class FragmentRatesBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final LayoutEmptyViewBinding contentBinding;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  @NonNull
  public final FrameLayout container;

  /**
   * Found by its own id anywhere under the root, independently of container.
   */
  @NonNull
  public final AdView adMediumView;

  private FragmentRatesBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull LayoutEmptyViewBinding contentBinding, @NonNull EmptyRecyclerView recyclerView,
      @NonNull FrameLayout container, @NonNull AdView adMediumView) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.contentBinding = contentBinding;
    this.recyclerView = recyclerView;
    this.container = container;
    this.adMediumView = adMediumView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching happens through the addView
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_rates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRatesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contentBinding;
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      // LayoutEmptyViewBinding.bind performs no lookup and only casts, so the included view must
      // itself be a TextView or this line throws ClassCastException.
      LayoutEmptyViewBinding binding_contentBinding = LayoutEmptyViewBinding.bind(contentBinding);

      id = R.id.recyclerView;
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Checked last: a missing AdView is reported only if the included view, list and frame were
      // all found.
      id = R.id.adMediumView;
      AdView adMediumView = ViewBindings.findChildViewById(rootView, id);
      if (adMediumView == null) {
        break missingId;
      }

      // Both root arguments are the same cast of rootView; a root that is not a SwipeRefreshLayout
      // fails here.
      return new FragmentRatesBinding((SwipeRefreshLayout) rootView, (SwipeRefreshLayout) rootView,
          binding_contentBinding, recyclerView, container, adMediumView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
