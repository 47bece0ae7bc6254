/*
 * Caches the views of a relative-layout screen that combines a pull-to-refresh nested scroll area,
 * several linear sections, text views and two includes. bind walks the required ids one by one
 * from the root. It binds the state include through ItemImageBinding and the list include through
 * LinearTextPairBinding as soon as each is found. The holder is built only after the last text
 * view resolves. All fields are final, so a binding stays tied to the view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class RelativeScrollBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView titleText;

  public final LinearLayout firstLayout;

  public final LinearLayout secondLayout;

  public final TextView captionText;

  public final LinearLayout thirdLayout;

  /**
   * This is a nested binding, not a raw view; reach the include's children through it.
   */
  public final ItemImageBinding stateInclude;

  public final TextView footerText;

  public final LinearLayout fourthLayout;

  public final TextView subtitleText;

  /**
   * This is a nested LinearTextPairBinding whose root is the included view found under L4.
   */
  public final LinearTextPairBinding listInclude;

  public final TextView emptyText;

  public final NestedScrollView scrollView;

  public final LinearLayout fifthLayout;

  public final TextView labelText;

  public final TextView valueText;

  public final LinearLayout sixthLayout;

  public final SwipeRefreshLayout refreshLayout;

  public final TextView summaryText;

  public final TextView hintText;

  /**
   * The parameters follow the lookup order in bind. With this many TextView and LinearLayout
   * arguments, swapping two of the same type would still compile and silently mix up the fields.
   */
  private RelativeScrollBinding(RelativeLayout rootView, TextView titleText,
      LinearLayout firstLayout, LinearLayout secondLayout, TextView captionText,
      LinearLayout thirdLayout, ItemImageBinding stateInclude, TextView footerText,
      LinearLayout fourthLayout, TextView subtitleText, LinearTextPairBinding listInclude,
      TextView emptyText, NestedScrollView scrollView, LinearLayout fifthLayout, TextView labelText,
      TextView valueText, LinearLayout sixthLayout, SwipeRefreshLayout refreshLayout,
      TextView summaryText, TextView hintText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.captionText = captionText;
    this.thirdLayout = thirdLayout;
    this.stateInclude = stateInclude;
    this.footerText = footerText;
    this.fourthLayout = fourthLayout;
    this.subtitleText = subtitleText;
    this.listInclude = listInclude;
    this.emptyText = emptyText;
    this.scrollView = scrollView;
    this.fifthLayout = fifthLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.sixthLayout = sixthLayout;
    this.refreshLayout = refreshLayout;
    this.summaryText = summaryText;
    this.hintText = hintText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RelativeScrollBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below when requested, and then
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.M, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RelativeScrollBinding bind(View rootView) {
    int id;
    // Every null lookup exits this block with id set to the id just tried. For example, if every
    // view up to subtitleText resolves but L4 is absent, the message names the resource for L4.
    missingId: {
      id = ResourceIds.x0;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.M0;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ResourceIds.w1;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = ResourceIds.x1;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.C1;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = ResourceIds.Q1;
      View stateInclude = ViewBindings.findChildViewById(rootView, id);
      if (stateInclude == null) {
        break missingId;
      }
      // The include is bound immediately, so a view missing inside it fails inside
      // ItemImageBinding.bind before any later id here is checked.
      ItemImageBinding binding_stateInclude = ItemImageBinding.bind(stateInclude);

      id = ResourceIds.e2;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.m4;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = ResourceIds.n4;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.L4;
      View listInclude = ViewBindings.findChildViewById(rootView, id);
      if (listInclude == null) {
        break missingId;
      }
      // Binding the include treats the found view as a LinearLayout root, so an include with
      // another root type throws ClassCastException from LinearTextPairBinding.bind.
      LinearTextPairBinding binding_listInclude = LinearTextPairBinding.bind(listInclude);

      id = ResourceIds.a5;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.h5;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.i5;
      LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = ResourceIds.w5;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.A5;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.J5;
      LinearLayout sixthLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = ResourceIds.L5;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.P5;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = ResourceIds.q6;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // This is reached only after every lookup has succeeded, so no field of the new binding is
      // null.
      return new RelativeScrollBinding((RelativeLayout) rootView, titleText, firstLayout,
          secondLayout, captionText, thirdLayout, binding_stateInclude, footerText, fourthLayout,
          subtitleText, binding_listInclude, emptyText, scrollView, fifthLayout, labelText,
          valueText, sixthLayout, refreshLayout, summaryText, hintText);
    }
    // getResourceName converts the failing id to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
