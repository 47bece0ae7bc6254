/*
 * Binds the empty-state layout, whose LinearLayout root holds one message TextView. inflate builds
 * the layout and hands its root to bind. bind can also take a root that is already inflated. It
 * finds the text view and returns a binding, or throws naming the id it could not find.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solderex.common.R;

/**
 * Included empty-state panel: the root is the emptyView field and holds messageText.
 */
public final class LayoutMessageStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind passes the root for both; it is the public handle on the
   * panel root.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView messageText;

  private LayoutMessageStateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyView,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageStateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view; attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_message_state, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageStateBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout for both rootView and emptyView; a root of another type
      // throws ClassCastException here.
      return new LayoutMessageStateBinding((LinearLayout) rootView, (LinearLayout) rootView,
          messageText);
    }
    // Reached only through break; getResourceName gives the full resource name, for example one
    // ending in id/messageText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
