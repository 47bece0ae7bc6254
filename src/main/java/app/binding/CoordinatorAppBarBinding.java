/*
 * Holds direct references to the views of a coordinator layout with an app bar, a toolbar and two
 * text views, so callers skip repeated lookups. The inflate overloads create the layout and pass
 * its root to bind. bind looks up each required child by id in a fixed order and builds the holder
 * only when every view is found. If any lookup returns null, bind stops at that view and throws
 * with its resource name, so a half-filled binding is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import app.res.LayoutIds;
import app.res.ResourceIds;

public final class CoordinatorAppBarBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final View contentView;

  public final FrameLayout frameContainer;

  public final AppBarLayout appBar;

  public final FrameLayout secondFrame;

  public final CoordinatorLayout innerCoordinator;

  public final Toolbar toolbar;

  public final TextView firstText;

  public final TextView secondText;

  private CoordinatorAppBarBinding(CoordinatorLayout rootView, View contentView,
      FrameLayout frameContainer, AppBarLayout appBar, FrameLayout secondFrame,
      CoordinatorLayout innerCoordinator, Toolbar toolbar, TextView firstText, TextView secondText) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.frameContainer = frameContainer;
    this.appBar = appBar;
    this.secondFrame = secondFrame;
    this.innerCoordinator = innerCoordinator;
    this.toolbar = toolbar;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is never
   * attached.
   */
  public static CoordinatorAppBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CoordinatorAppBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attach false so the inflater can build layout params from it
    // without adding the view. The view is then added by hand only on request. A true
    // attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(LayoutIds.p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CoordinatorAppBarBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.F;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = ResourceIds.G;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ResourceIds.I;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.O0;
      FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      // This is not a lookup but the root itself, so this field and getRoot return the same view.
      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout innerCoordinator = (CoordinatorLayout) rootView;

      id = ResourceIds.d6;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.e6;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.f6;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new CoordinatorAppBarBinding((CoordinatorLayout) rootView, contentView,
          frameContainer, appBar, secondFrame, innerCoordinator, toolbar, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
