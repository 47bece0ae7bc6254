/*
 * Binds the no-data layout, a FrameLayout root holding one TextView. bind finds that text view
 * below the root, and inflate builds the layout and then calls bind. If the view is absent, the
 * NullPointerException carries its resource name.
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
 * Included no-data message, hidden until the screen shows it.
 */
public final class LayoutNoDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id below the root; the root itself is reached through getRoot.
   */
  @NonNull
  public final TextView noDataText;

  private LayoutNoDataBinding(@NonNull FrameLayout rootView, @NonNull TextView noDataText) {
    this.rootView = rootView;
    this.noDataText = noDataText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; whether the view is added depends
    // on attachToParent below.
    View root = inflater.inflate(R.layout.layout_no_data, parent, false);
    // When this is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoDataBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.noDataText;
      // The lookup returns null rather than throwing, and the break below turns null into the
      // named error.
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type fails here with
      // ClassCastException.
      return new LayoutNoDataBinding((FrameLayout) rootView, noDataText);
    }
    // Only reached when noDataText was not found, so id still holds R.id.noDataText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
