/*
 * Binds a layout whose root View is the placeholder itself. bind stores that root as both fields
 * and does no lookups, so it accepts any View and cannot fail on a missing id.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solderex.common.R;

/**
 * Included placeholder shown over a chart while it has no data; the root is the field.
 */
public final class LayoutPlaceholderViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final View placeholderView;

  private LayoutPlaceholderViewBinding(@NonNull View rootView, @NonNull View placeholderView) {
    this.rootView = rootView;
    this.placeholderView = placeholderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlaceholderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root with no parent, so it carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlaceholderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here; attaching is a separate step.
    View root = inflater.inflate(R.layout.layout_placeholder_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlaceholderViewBinding bind(@NonNull View rootView) {
    // Typed as a plain View, the root needs no narrowing, so bind accepts whatever view the layout
    // root is.
    return new LayoutPlaceholderViewBinding((View) rootView, (View) rootView);
  }
}
