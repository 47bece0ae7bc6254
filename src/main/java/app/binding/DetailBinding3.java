/*
 * Binds the detail_h layout: a FrameLayout root containing a frame, two TextViews and an included
 * progress layout, which gets its own ProgressBinding. inflate creates the tree and passes it to
 * bind. bind checks the children in order and throws naming the first missing id. The result holds
 * only references to views in that tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class DetailBinding3 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBinding progressInclude;

  @NonNull
  public final TextView subtitleText;

  private DetailBinding3(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull TextView titleText, @NonNull ProgressBinding progressInclude,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.frame = frame;
    this.titleText = titleText;
    this.progressInclude = progressInclude;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.detail_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBinding3 bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = ResourceIds.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ResourceIds.title_label;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.progress_include;
      // The include is fetched as a plain View because only its root is needed here. Its inner
      // views are resolved by ProgressBinding.bind on the next line, and that call runs before
      // subtitle_text is looked up.
      View progressInclude = ViewBindings.findChildViewById(rootView, id);
      if (progressInclude == null) {
        break missingId;
      }
      ProgressBinding binding_progressInclude = ProgressBinding.bind(progressInclude);

      id = ResourceIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // titleText comes from title_label and subtitleText from subtitle_text. The root is cast to
      // FrameLayout only once every lookup has passed.
      return new DetailBinding3((FrameLayout) rootView, frame, titleText, binding_progressInclude,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
