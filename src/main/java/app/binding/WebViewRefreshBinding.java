/*
 * Binds a relative-layout screen built around a WebView inside a nested scroll area with
 * pull-to-refresh, plus an included state view and a footer frame. bind finds each child by id and
 * binds the include through ItemImageBinding as soon as it is found. It constructs the holder only
 * when all five views resolve. The first missing view raises a NullPointerException with its
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class WebViewRefreshBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ItemImageBinding stateInclude;

  public final NestedScrollView scrollView;

  public final SwipeRefreshLayout refreshLayout;

  public final WebView webView;

  public final FrameLayout footerFrame;

  private WebViewRefreshBinding(RelativeLayout rootView, ItemImageBinding stateInclude,
      NestedScrollView scrollView, SwipeRefreshLayout refreshLayout, WebView webView,
      FrameLayout footerFrame) {
    this.rootView = rootView;
    this.stateInclude = stateInclude;
    this.scrollView = scrollView;
    this.refreshLayout = refreshLayout;
    this.webView = webView;
    this.footerFrame = footerFrame;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static WebViewRefreshBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated without attaching so its layout params come from parent. addView runs
    // only when attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.N, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebViewRefreshBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.Q1;
      View stateInclude = ViewBindings.findChildViewById(rootView, id);
      if (stateInclude == null) {
        break missingId;
      }
      // Binding the include first means a view missing inside it fails before the scroll view,
      // refresh layout, WebView and footer are checked.
      ItemImageBinding binding_stateInclude = ItemImageBinding.bind(stateInclude);

      id = ResourceIds.h5;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.L5;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.C6;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = ResourceIds.D6;
      FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; all child references are non-null by this point.
      return new WebViewRefreshBinding((RelativeLayout) rootView, binding_stateInclude, scrollView,
          refreshLayout, webView, footerFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
