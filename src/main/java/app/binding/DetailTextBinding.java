/*
 * Binds the views of the detail layout to typed fields and adds six getters that return some of
 * them under other names. inflate builds the hierarchy from LayoutIds.detailText, attaches it only
 * on request, and passes the root to bind. bind checks fourteen children in a fixed order,
 * constructs the binding only if all are found, and otherwise throws a NullPointerException naming
 * the first absent id. The root must be a FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * Every field is final and set once by the private constructor, so an instance exists only through
 * bind or inflate and never holds a null view.
 */
public final class DetailTextBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Guideline, barrier and group are ConstraintLayout helper views; bind requires them like any
   * other child, so removing one from the XML makes bind throw.
   */
  public final Guideline guideline;

  public final MaterialButton actionButton;

  public final TextView titleText;

  public final TextView subtitleText;

  public final Barrier barrier;

  public final TextView bodyText;

  public final Group group;

  public final TextView captionText;

  public final TextView valueText;

  public final TextView detailText;

  public final TextView hintText;

  public final TextView footnoteText;

  public final TextView helperText;

  public final TextView errorText;

  private DetailTextBinding(@NonNull FrameLayout rootView, @NonNull Guideline guideline,
      @NonNull MaterialButton actionButton, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull Barrier barrier, @NonNull TextView bodyText,
      @NonNull Group group, @NonNull TextView captionText, @NonNull TextView valueText,
      @NonNull TextView detailText, @NonNull TextView hintText, @NonNull TextView footnoteText,
      @NonNull TextView helperText, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.barrier = barrier;
    this.bodyText = bodyText;
    this.group = group;
    this.captionText = captionText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.hintText = hintText;
    this.footnoteText = footnoteText;
    this.helperText = helperText;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; the addView below does
    // the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.detailText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups fixes which id is reported when several are absent; the final cast
   * requires the root to be a FrameLayout.
   */
  @NonNull
  public static DetailTextBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id still in "id".
    int id;
    // Leaving this block by break is the only way to reach the error code below, because the
    // success path returns from inside it.
    missingId: {
      id = ResourceIds.detailGuideline;
      // findChildViewById returns null for an id absent below the root; the assignment picks the
      // result type, so a view of the wrong class throws ClassCastException here rather than the
      // NullPointerException below.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.detailActionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.detailTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.detailSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.detailBarrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ResourceIds.detailBodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ResourceIds.detailGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ResourceIds.detailCaptionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.detailValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.detailHintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.detailFootnoteText;
      TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      id = ResourceIds.detailHelperText;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = ResourceIds.detailErrorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      return new DetailTextBinding((FrameLayout) rootView, guideline, actionButton, titleText, subtitleText, barrier, bodyText, group, captionText, valueText, detailText, hintText, footnoteText, helperText, errorText);
    }
    // Turns the int id into its resource name so the message names the view, for example Missing
    // required view with ID: package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The names the list row reads these views under.
   */
  @NonNull
  public TextView getDaysGainTextView() {
    // Returns the same object as captionText, so text set under either name lands in one view;
    // titleText, subtitleText, bodyText and errorText have no such alias and are reached only
    // through their fields.
    return captionText;
  }

  @NonNull
  public TextView getDaysGainPercentTextView() {
    // Percent counterpart of the previous getter, backed by valueText, the field declared right
    // after captionText.
    return valueText;
  }

  @NonNull
  public TextView getTotalGainTextView() {
    // Aliases detailText; nothing but this return links the two names, so changing the field here
    // changes which view a caller of this getter writes to.
    return detailText;
  }

  @NonNull
  public TextView getTotalGainPercentTextView() {
    // Percent counterpart of the total gain getter, backed by hintText.
    return hintText;
  }

  @NonNull
  public TextView getRealizedTextView() {
    // Aliases footnoteText.
    return footnoteText;
  }

  @NonNull
  public TextView getRealizedPercentTextView() {
    // Percent counterpart of the realized getter, backed by helperText; errorText, the field
    // declared after it, has no getter.
    return helperText;
  }
}
