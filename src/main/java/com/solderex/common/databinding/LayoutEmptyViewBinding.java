/*
 * Wraps the layout_empty_view layout, whose root is a single TextView exposed both as getRoot()
 * and as emptyView. bind does no lookup and has no missing-view check; it only casts, so a root of
 * any other type fails with ClassCastException. The rates and stocks bindings call this bind on
 * included views, which therefore must be TextViews.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solderex.common.R;

/**
 * Included empty-state view; the root itself is the emptyView field.
 */
public final class LayoutEmptyViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView emptyView;

  private LayoutEmptyViewBinding(@NonNull TextView rootView, @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyViewBinding bind(@NonNull View rootView) {
    // One cast result fills both fields.
    return new LayoutEmptyViewBinding((TextView) rootView, (TextView) rootView);
  }
}
