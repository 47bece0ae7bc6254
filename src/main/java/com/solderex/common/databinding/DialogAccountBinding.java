/*
 * Binds the account dialog's layout to typed fields. inflate builds the view tree from
 * R.layout.dialog_account and passes its root to bind, which looks up seven child views by id and
 * hands them to the private constructor. Callers read the public final fields after inflate or
 * bind returns, and getRoot gives the LinearLayout to place in the dialog. A missing child id
 * stops bind with a NullPointerException naming that id, so no partly bound instance is ever
 * returned.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.solderex.common.R;

/**
 * Account dialog: avatar with provider badge, name and e-mail, the menu and close buttons,
 * and the sign-out button.
 */
public final class DialogAccountBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout; it is never looked up by id and is what
   * getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final ImageView providerIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each field is non-null from
   * construction on.
   */
  private DialogAccountBinding(@NonNull LinearLayout rootView, @NonNull ImageView accountIcon,
      @NonNull ImageView providerIcon, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ImageButton menuButton, @NonNull ImageButton closeButton,
      @NonNull MaterialButton confirmButton) {
    this.rootView = rootView;
    this.accountIcon = accountIcon;
    this.providerIcon = providerIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.menuButton = menuButton;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached; the
   * caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static DialogAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params; attaching is done
    // by the explicit addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, and only a complete
    // set reaches the return; because lookups run in this fixed order, if both titleText and
    // closeButton are missing the message names titleText.
    missingId: {
      id = R.id.accountIcon;
      ImageView accountIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.providerIcon;
      ImageView providerIcon = ViewBindings.findChildViewById(rootView, id);
      if (providerIcon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogAccountBinding((LinearLayout) rootView, accountIcon, providerIcon, titleText,
          subtitleText, menuButton, closeButton, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
