/*
 * Binds a FrameLayout layout holding the no-data TextView shown over a chart. inflate builds the
 * layout and calls bind, or callers pass an existing root straight to bind. bind returns the
 * binding or throws with the name of the missing id.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solderex.common.R;

/**
 * Included no-data message over a chart, hidden until the screen shows it.
 */
public final class LayoutNoDataViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under the root by R.id.noDataView.
   */
  @NonNull
  public final TextView noDataView;

  private LayoutNoDataViewBinding(@NonNull FrameLayout rootView, @NonNull TextView noDataView) {
    this.rootView = rootView;
    this.noDataView = noDataView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is created with no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here, with false, yields layout params that match parent but does not insert
    // the view.
    View root = inflater.inflate(R.layout.layout_no_data_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoDataViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.noDataView;
      // A null result means no view below the root carries this id.
      TextView noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout root is any other
      // type.
      return new LayoutNoDataViewBinding((FrameLayout) rootView, noDataView);
    }
    // getResourceName turns the int id into a readable name for the message, for example one
    // ending in id/noDataView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
