/*
 * Wraps a frame layout whose two included sub-layouts get their own bindings, a HeaderBinding and
 * an ItemInfoBinding2, nested inside this one. bind treats the root itself as the content frame,
 * then finds and binds each include in order. The first missing include stops binding with a
 * NullPointerException that names its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ResourceIds;

public final class FrameContainerBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout contentFrame;

  public final HeaderBinding headerItem;

  public final ItemInfoBinding2 footerItem;

  private FrameContainerBinding(FrameLayout rootView, FrameLayout contentFrame,
      HeaderBinding headerItem, ItemInfoBinding2 footerItem) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.headerItem = headerItem;
    this.footerItem = footerItem;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FrameContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.h1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrameContainerBinding bind(View rootView) {
    int id;
    missingId: {
      // The content frame is the root cast, not a child lookup. contentFrame and getRoot therefore
      // return the same FrameLayout, and a root that is not a FrameLayout fails here with
      // ClassCastException.
      FrameLayout contentFrame = (FrameLayout) rootView;
      id = ResourceIds.n7;
      View headerItem = ViewBindings.findChildViewById(rootView, id);
      if (headerItem == null) {
        break missingId;
      }
      // The nested bind runs before the footer lookup, so errors inside the header surface first.
      HeaderBinding binding_headerItem = HeaderBinding.bind(headerItem);

      id = ResourceIds.o7;
      View footerItem = ViewBindings.findChildViewById(rootView, id);
      if (footerItem == null) {
        break missingId;
      }
      ItemInfoBinding2 binding_footerItem = ItemInfoBinding2.bind(footerItem);

      return new FrameContainerBinding((FrameLayout) rootView, contentFrame, binding_headerItem, binding_footerItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
