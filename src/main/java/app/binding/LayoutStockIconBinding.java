/*
 * Binds the layout_stock_icon include: bind finds one ImageView by id under a FrameLayout root, or
 * throws naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solderex.common.R;

/**
 * Included stock icon of a list row; iconContainer is the image the icon is loaded into.
 */
public final class LayoutStockIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Shares the id R.id.iconContainer with IncludedActionsBinding, where that id is typed as
   * FrameLayout. Each bind casts to its own type, so the view under that id must match whichever
   * binding is used.
   */
  @NonNull
  public final ImageView iconContainer;

  private LayoutStockIconBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconContainer) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStockIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStockIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the icon layout's own root; with attachToParent true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.layout_stock_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStockIconBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iconContainer;
      ImageView iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      // The root cast runs last, after the icon lookup succeeded; a root of another type fails
      // with ClassCastException.
      return new LayoutStockIconBinding((FrameLayout) rootView, iconContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
