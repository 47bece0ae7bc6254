/*
 * Wraps an existing FrameLayout that holds three ImageViews and an inner frame, exposing them both
 * as fields and through accessors with other names. bind looks up icon, badge, inner frame and
 * overlay by id in that order and takes the root itself as frameOne. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

public final class ImagePairBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final ImageView overlayView;

  private ImagePairBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconView,
      @NonNull ImageView badgeView, @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo,
      @NonNull ImageView overlayView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.badgeView = badgeView;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePairBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = ResourceIds.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.badge;
      ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      // frameOne is the root cast, not a child, so frameOne, rootView and getIconContainer are one
      // object.
      FrameLayout frameOne = (FrameLayout) rootView;

      id = ResourceIds.inner_frame;
      // The inner frame is a separate child found by id, unlike frameOne.
      FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = ResourceIds.overlay;
      ImageView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      return new ImagePairBinding((FrameLayout) rootView, iconView, badgeView, frameOne, frameTwo,
          overlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The names the icon binders read these views under: the single icon, the two icons of a pair,
   * and the container StockIcons binds.
   */
  @NonNull
  public ImageView getIcon() {
    return iconView;
  }

  /**
   * Returns badgeView, not iconView, so getIcon and getFirstIcon give two different views.
   */
  @NonNull
  public ImageView getFirstIcon() {
    return badgeView;
  }

  /**
   * Returns overlayView, so the pair is badge then overlay, and iconView is not part of it.
   */
  @NonNull
  public ImageView getSecondIcon() {
    return overlayView;
  }

  @NonNull
  public FrameLayout getIconContainer() {
    return rootView;
  }
}
