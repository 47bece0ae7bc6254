/*
 * Binds a layout whose only bound view is its FrameLayout root, the placeholder frame. bind does
 * no id lookups, so it fails only if the root is not a FrameLayout.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solderex.common.R;

/**
 * Included placeholder frame shown over a chart while it has no data; the root is the field.
 */
public final class LayoutPlaceholderLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind passes the root for both.
   */
  @NonNull
  public final FrameLayout placeholderLayout;

  private LayoutPlaceholderLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout placeholderLayout) {
    this.rootView = rootView;
    this.placeholderLayout = placeholderLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlaceholderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlaceholderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the layout params come from it; the view is added only in the branch below.
    View root = inflater.inflate(R.layout.layout_placeholder_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlaceholderLayoutBinding bind(@NonNull View rootView) {
    // There are no child views to check, so there is no missing-id path; the cast is the only way
    // this can fail.
    return new LayoutPlaceholderLayoutBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
