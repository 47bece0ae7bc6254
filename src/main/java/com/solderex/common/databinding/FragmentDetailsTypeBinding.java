/*
 * Inflates fragment_details_type and binds four descendants to public fields, one of them an
 * included layout wrapped in its own binding. Unlike the refresh-rooted bindings in this package,
 * the root here is a FrameLayout and the SwipeRefreshLayout is a child found by id, so getRoot and
 * swipeRefreshLayout return different objects.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solderex.common.R;

/**
 * Details page shown as HTML: a web view and its footer in a pull-to-refresh scroll view, and
 * an empty view.
 */
public final class FragmentDetailsTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id in bind, so it is a descendant of the frame returned by getRoot, not the root
   * itself.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final WebView webView;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final LayoutEmptyViewBinding stateInclude;

  private FragmentDetailsTypeBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull WebView webView,
      @NonNull FrameLayout footerFrame, @NonNull LayoutEmptyViewBinding stateInclude) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webView = webView;
    this.footerFrame = footerFrame;
    this.stateInclude = stateInclude;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false yields the new root, which bind needs; attachment then goes
   * through addView, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static FragmentDetailsTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_details_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsTypeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run swipeRefreshLayout, webView, footerFrame, then stateInclude; if webView is
    // absent, id still holds R.id.webView when the block is left, and that name is reported even
    // if later views are also missing.
    missingId: {
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.footerFrame;
      FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      id = R.id.stateInclude;
      View stateInclude = ViewBindings.findChildViewById(rootView, id);
      if (stateInclude == null) {
        break missingId;
      }
      // Created only once the include's view is known to exist.
      LayoutEmptyViewBinding binding_stateInclude = LayoutEmptyViewBinding.bind(stateInclude);

      // The root is cast to FrameLayout only here, after all lookups pass, so a root of the wrong
      // type fails with a ClassCastException rather than the missing-view message.
      return new FragmentDetailsTypeBinding((FrameLayout) rootView, swipeRefreshLayout, webView,
          footerFrame, binding_stateInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
