/*
 * Binds the activity_widget_config_stock_pair layout into typed references: the toolbar, an
 * included preview layout wrapped in its own binding, and a column of paired row containers and
 * labels, a slider and a floating button. inflate creates the tree and delegates to bind. bind
 * checks seventeen ids in field order and throws on the first absent one. Unlike the other screen
 * bindings in this package, the root is a CoordinatorLayout. Every reference is final, so callers
 * read and update views through the fields after a single bind.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solderex.common.R;

/**
 * Stock pair widget setup: a power-saving note (contentFrame), the widget preview, the stock,
 * background, corners, text colour and text size rows, the transparency slider and the save
 * button.
 */
public final class ActivityWidgetConfigStockPairBinding implements ViewBinding {
  /**
   * The layout's root is itself the CoordinatorLayout, so there is no separate coordinator field.
   * bind casts the root to this type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Binding for the included preview layout. Its inner views are reached through this object, not
   * through separate fields here.
   */
  @NonNull
  public final LayoutStockPairPreviewBinding includedBinding;

  /**
   * Container for the settings rows below the preview. It is required, like every other field.
   */
  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final ImageView stockIcon;

  @NonNull
  public final TextView stockTextView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Rows and labels come in LinearLayout/TextView pairs (header, subtitle, duration, queue). Both
   * halves of each pair are checked separately in bind.
   */
  @NonNull
  public final LinearLayout subtitleLayout;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final LinearLayout durationLayout;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final LinearLayout queueLayout;

  @NonNull
  public final TextView queueTextView;

  /**
   * Required slider. positionTextView is a separate required TextView, and nothing in this class
   * links the two.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView positionTextView;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Seven TextView and four LinearLayout parameters sit side by side. The order must match the
   * call in bind exactly, since swapping same-typed arguments compiles but binds the wrong views.
   */
  private ActivityWidgetConfigStockPairBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar toolbar, @NonNull FrameLayout contentFrame,
      @NonNull LayoutStockPairPreviewBinding includedBinding, @NonNull LinearLayout controlsLayout,
      @NonNull ImageView stockIcon, @NonNull TextView stockTextView,
      @NonNull LinearLayout headerLayout, @NonNull TextView titleTextView,
      @NonNull LinearLayout subtitleLayout, @NonNull TextView subtitleTextView,
      @NonNull LinearLayout durationLayout, @NonNull TextView durationTextView,
      @NonNull LinearLayout queueLayout, @NonNull TextView queueTextView, @NonNull SeekBar seekBar,
      @NonNull TextView positionTextView, @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.contentFrame = contentFrame;
    this.includedBinding = includedBinding;
    this.controlsLayout = controlsLayout;
    this.stockIcon = stockIcon;
    this.stockTextView = stockTextView;
    this.headerLayout = headerLayout;
    this.titleTextView = titleTextView;
    this.subtitleLayout = subtitleLayout;
    this.subtitleTextView = subtitleTextView;
    this.durationLayout = durationLayout;
    this.durationTextView = durationTextView;
    this.queueLayout = queueLayout;
    this.queueTextView = queueTextView;
    this.seekBar = seekBar;
    this.positionTextView = positionTextView;
    this.fab = fab;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetConfigStockPairBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetConfigStockPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_widget_config_stock_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetConfigStockPairBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Seventeen lookups; id is overwritten before each one. A break therefore always carries the
    // id of the first view that could not be found.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.includedBinding;
      // The include is found as a plain View, because its root type is set by the included layout.
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // The preview binding is built before the remaining rows are checked. A later missing row
      // still aborts the whole bind after this nested bind has run.
      LayoutStockPairPreviewBinding binding_includedBinding = LayoutStockPairPreviewBinding.bind(includedBinding);

      id = R.id.controlsLayout;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.stockIcon;
      ImageView stockIcon = ViewBindings.findChildViewById(rootView, id);
      if (stockIcon == null) {
        break missingId;
      }

      id = R.id.stockTextView;
      TextView stockTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockTextView == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.subtitleLayout;
      LinearLayout subtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLayout == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.durationLayout;
      LinearLayout durationLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationLayout == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.queueLayout;
      LinearLayout queueLayout = ViewBindings.findChildViewById(rootView, id);
      if (queueLayout == null) {
        break missingId;
      }

      id = R.id.queueTextView;
      TextView queueTextView = ViewBindings.findChildViewById(rootView, id);
      if (queueTextView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.positionTextView;
      TextView positionTextView = ViewBindings.findChildViewById(rootView, id);
      if (positionTextView == null) {
        break missingId;
      }

      id = R.id.fab;
      // A view with this id that is not a FloatingActionButton fails the generic cast with
      // ClassCastException instead of reaching the null check.
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. A root that is not a CoordinatorLayout
      // throws ClassCastException here.
      return new ActivityWidgetConfigStockPairBinding((CoordinatorLayout) rootView, toolbar,
          contentFrame, binding_includedBinding, controlsLayout, stockIcon, stockTextView,
          headerLayout, titleTextView, subtitleLayout, subtitleTextView, durationLayout,
          durationTextView, queueLayout, queueTextView, seekBar, positionTextView, fab);
    }
    // The id left from the last assignment is resolved to its full resource name, for example one
    // ending in id/seekBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
