/*
 * Wraps every required view of the detail_screen layout, from the app bar and header to the seek
 * bar, time texts, queue views, toolbar and footer frame. It also wraps one included sub-layout
 * through its own RelativeContentBinding. inflate and inflateWithParent build the view tree and
 * pass it to bind. bind checks each id in declaration order and builds the nested binding last. It
 * throws a NullPointerException naming the first absent id, and otherwise builds the binding with
 * all references already known to be present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.res.LayoutIds;
import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailScreenBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout subtitleLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Bound from the image_view id, not an id named after the field.
   */
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final ImageView artImage;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final TextView elapsedText;

  @NonNull
  public final RelativeLayout durationLayout;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final RelativeLayout queueLayout;

  @NonNull
  public final TextView queueText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound from the footer_frame id; the field name and the id differ.
   */
  @NonNull
  public final FrameLayout contentFrame;

  /**
   * A binding object rather than a view: it is created by RelativeContentBinding.bind from the
   * view found under included_layout, and exposes that sub-layout's children.
   */
  @NonNull
  public final RelativeContentBinding includedBinding;

  /**
   * Returned by getRoot; bind casts the root to CoordinatorLayout unchecked, so the layout's root
   * must be that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Private so that instances come only from bind, which has already confirmed that every argument
   * is non-null.
   */
  private DetailScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RelativeLayout headerLayout, @NonNull TextView titleText,
      @NonNull RelativeLayout subtitleLayout, @NonNull TextView subtitleText,
      @NonNull FloatingActionButton fab, @NonNull ImageView coverImage, @NonNull SeekBar seekBar,
      @NonNull TextView positionText, @NonNull ImageView artImage,
      @NonNull LinearLayout controlsLayout, @NonNull TextView elapsedText,
      @NonNull RelativeLayout durationLayout, @NonNull TextView durationText,
      @NonNull RelativeLayout queueLayout, @NonNull TextView queueText,
      @NonNull TextView infoText, @NonNull Toolbar toolbar, @NonNull FrameLayout contentFrame,
      @NonNull RelativeContentBinding includedBinding) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.subtitleLayout = subtitleLayout;
    this.subtitleText = subtitleText;
    this.fab = fab;
    this.coverImage = coverImage;
    this.seekBar = seekBar;
    this.positionText = positionText;
    this.artImage = artImage;
    this.controlsLayout = controlsLayout;
    this.elapsedText = elapsedText;
    this.durationLayout = durationLayout;
    this.durationText = durationText;
    this.queueLayout = queueLayout;
    this.queueText = queueText;
    this.infoText = infoText;
    this.toolbar = toolbar;
    this.contentFrame = contentFrame;
    this.includedBinding = includedBinding;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the returned root has no parent layout params until
    // the caller adds it to a container.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static DetailScreenBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the addView below is the only attaching step; attachToParent
    // true with a null parent throws NullPointerException there.
    View root = inflater.inflate(LayoutIds.detail_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Each step sets id before its lookup, so when break leaves the block, id names the view that
    // was absent; for example, if seek_bar is missing, the seven earlier views were found and the
    // message names seek_bar.
    missingId: {
      id = ResourceIds.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.header_layout;
      RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_layout;
      RelativeLayout subtitleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (subtitleLayout == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The found view is cast before the null check; a view of the wrong type under this id
      // throws ClassCastException, not the missing-view exception.
      id = ResourceIds.fab;
      FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ResourceIds.image_view;
      ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ResourceIds.seek_bar;
      SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = ResourceIds.position_text;
      TextView positionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      // art_image and image_view are separate ids; coverImage and artImage refer to different
      // views.
      id = ResourceIds.art_image;
      ImageView artImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (artImage == null) {
        break missingId;
      }

      id = ResourceIds.controls_layout;
      LinearLayout controlsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = ResourceIds.elapsed_text;
      TextView elapsedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (elapsedText == null) {
        break missingId;
      }

      id = ResourceIds.duration_layout;
      RelativeLayout durationLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (durationLayout == null) {
        break missingId;
      }

      id = ResourceIds.duration_text;
      TextView durationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = ResourceIds.queue_layout;
      RelativeLayout queueLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (queueLayout == null) {
        break missingId;
      }

      id = ResourceIds.queue_text;
      TextView queueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (queueText == null) {
        break missingId;
      }

      id = ResourceIds.info_text;
      TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.footer_frame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The included layout is looked up as a plain View first so that its absence is reported
      // with this method's missing-id message before any nested binding work starts.
      id = ResourceIds.included_layout;
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // Runs only after included_layout was found; whatever RelativeContentBinding.bind throws for
      // its own children propagates out of this method unchanged.
      RelativeContentBinding binding_includedBinding = RelativeContentBinding.bind(includedBinding);

      // Reached only when all twenty lookups succeed and the nested binding is built; argument
      // order must match the constructor's parameter order, since many parameters share the same
      // type.
      return new DetailScreenBinding((CoordinatorLayout) rootView, appBar, headerLayout, titleText,
          subtitleLayout, subtitleText, fab, coverImage, seekBar, positionText, artImage,
          controlsLayout, elapsedText, durationLayout, durationText, queueLayout, queueText,
          infoText, toolbar, contentFrame, binding_includedBinding);
    }
    // Resolves the numeric id of the first absent view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
