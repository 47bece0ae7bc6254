/*
 * Binds the activity_news_reader layout into a holder of eleven typed child views plus the root.
 * inflate creates the tree and always ends in bind. bind checks each required id in turn and stops
 * at the first missing one. Once built, the holder only exposes views, so screen logic reads and
 * updates them through its public final fields.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.solderex.common.R;

/**
 * News reader: image, headline (emptyText), date, the delayed loading line, the article web
 * view, the read-full button and the medium ad, in a pull-to-refresh scroll view. adContainer is
 * the smart banner container that sits below.
 */
public final class ActivityNewsReaderBinding implements ViewBinding {
  /**
   * The cast in bind fixes this as RelativeLayout; changing the layout's root type means changing
   * this field, the constructor and getRoot together.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final WebView webView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final AdView adMediumView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Three parameters share the TextView type: emptyText, titleText and subtitleText. Their order
   * here must match the call in bind, because swapping two of them still compiles but wires the
   * wrong views.
   */
  private ActivityNewsReaderBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull Toolbar toolbar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ImageView logoImage,
      @NonNull TextView emptyText, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull WebView webView, @NonNull MaterialButton actionButton, @NonNull AdView adMediumView,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.logoImage = logoImage;
    this.emptyText = emptyText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.webView = webView;
    this.actionButton = actionButton;
    this.adMediumView = adMediumView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent. Nothing is attached, and no parent
    // layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The real attach happens in the branch below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_news_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsReaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Eleven lookups, in the same order as the fields. Whichever required view is missing first
    // sets id and leaves the block.
    missingId: {
      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.webView;
      // findChildViewById is generic, so the assignment casts the result. A view with this id that
      // is not a WebView throws ClassCastException rather than reaching the null check.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.adMediumView;
      // The ad view is required like any other child. A layout variant without adMediumView makes
      // bind throw for the whole screen.
      AdView adMediumView = ViewBindings.findChildViewById(rootView, id);
      if (adMediumView == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The argument order mirrors the
      // constructor's parameter list.
      return new ActivityNewsReaderBinding((RelativeLayout) rootView, coordinatorLayout, toolbar,
          swipeRefreshLayout, logoImage, emptyText, titleText, subtitleText, webView, actionButton,
          adMediumView, adContainer);
    }
    // id still holds the identifier of the view that failed, so the message names it, ending for
    // example in id/webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
