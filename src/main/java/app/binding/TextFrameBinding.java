/*
 * Wraps an existing FrameLayout holding one TextView. bind finds the text view by id and takes the
 * root itself as frameLayout, throwing a NullPointerException naming text_view when it is absent.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

public final class TextFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final FrameLayout frameLayout;

  private TextFrameBinding(@NonNull FrameLayout rootView, @NonNull TextView textView,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.textView = textView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextFrameBinding bind(@NonNull View rootView) {
    // id keeps the looked-up id so the code after the block can name it.
    int id;
    missingId: {
      id = ResourceIds.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // frameLayout and rootView end up as the same object; a root that is not a FrameLayout
      // throws ClassCastException here.
      FrameLayout frameLayout = (FrameLayout) rootView;

      return new TextFrameBinding((FrameLayout) rootView, textView, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
