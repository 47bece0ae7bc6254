/*
 * Binds the views of the web page layout, including an ad view, a toolbar and a WebView, to typed
 * fields. The one-argument inflate delegates with no parent and no attaching; the three-argument
 * form builds LayoutIds.webViewLayout and passes the root to bind. bind finds fourteen required
 * children in a fixed order, throws a NullPointerException naming the first absent id, and
 * otherwise builds the binding over a RelativeLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * All fields are final and assigned once by the private constructor, so the binding never switches
 * views after bind.
 */
public final class WebViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FrameLayout adContainer;

  /**
   * Bound as a plain field; this class only finds the view and does no ad setup.
   */
  public final AdView adView;

  public final View divider;

  public final FrameLayout webContainer;

  public final CoordinatorLayout coordinatorLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final ImageView logoImage;

  public final ProgressBar loadingBar;

  public final MaterialButton actionButton;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final TextView emptyText;

  public final Toolbar toolbar;

  public final WebView webView;

  private WebViewBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull AdView adView, @NonNull View divider, @NonNull FrameLayout webContainer,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView logoImage, @NonNull ProgressBar loadingBar,
      @NonNull MaterialButton actionButton, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView emptyText, @NonNull Toolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.divider = divider;
    this.webContainer = webContainer;
    this.coordinatorLayout = coordinatorLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.logoImage = logoImage;
    this.loadingBar = loadingBar;
    this.actionButton = actionButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.emptyText = emptyText;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the XML
    // root's layout attributes are not applied; attachToParent false keeps the null parent away
    // from addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the addView below attaches only when asked and then needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.webViewLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every listed child is required: the ad view, toolbar and WebView are checked like any other,
   * so a layout without one of them fails here.
   */
  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id still in "id".
    int id;
    // Success returns from inside this block, so the code after it runs only when a break fired
    // for a missing view.
    missingId: {
      id = ResourceIds.adContainer;
      // findChildViewById searches below the root and returns null for an absent id; a view of
      // another class throws ClassCastException at the assignment.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = ResourceIds.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = ResourceIds.webDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.webContainer;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      id = ResourceIds.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = ResourceIds.webTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.webSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ResourceIds.webLoadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = ResourceIds.webActionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.swipeRefreshLayout;
      // Shares the ResourceIds.swipeRefreshLayout id with the chart and search bindings; the
      // lookup is scoped to this root.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.webEmptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast comes last, so a ViewGroup root of the wrong type surfaces as
      // ClassCastException only after all fourteen lookups succeed.
      return new WebViewBinding((RelativeLayout) rootView, adContainer, adView, divider, webContainer, coordinatorLayout, titleText, subtitleText, logoImage, loadingBar, actionButton, swipeRefreshLayout, emptyText, toolbar, webView);
    }
    // Names the first absent id by resource name, e.g. Missing required view with ID:
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
