/*
 * Ties the add-share layout to typed fields. inflate() inflates activity_add_share and passes the
 * root to bind(). bind() checks fourteen child views by id in a fixed order and fails on the first
 * one that is missing. Callers read the public fields, for example the three text inputs with
 * their edit texts, the toggle group and the save button. The fields are final and set only by the
 * private constructor.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.solderex.common.R;

/**
 * Add/edit share screen: the buy/sell buttons (cancelButton, deleteButton), price, count and
 * commission fields, the commission type group (its buttons follow the Share.CommissionType order,
 * firstToggle first), the date and time pickers (noteInput, tagInput) and the save button; the
 * smart banner slots sit below.
 */
public final class ActivityAddShareBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(). bind() casts the root to RelativeLayout, so a different top
   * view fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final TextInputLayout priceTextInput;

  @NonNull
  public final EditText priceEditText;

  @NonNull
  public final TextInputLayout sharesTextInput;

  @NonNull
  public final EditText sharesEditText;

  /**
   * Each text field comes as a pair: the TextInputLayout wrapper and its EditText. bind() looks up
   * both separately from rootView and does not check that one sits inside the other.
   */
  @NonNull
  public final TextInputLayout commissionTextInput;

  @NonNull
  public final EditText commissionEditText;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  /**
   * Found by its own id, apart from toggleGroup. Nothing in bind() ties the two together.
   */
  @NonNull
  public final MaterialButton firstToggle;

  @NonNull
  public final EditText noteInput;

  @NonNull
  public final EditText tagInput;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Only bind() calls this, once all fourteen lookups have succeeded, so every field is non-null.
   */
  private ActivityAddShareBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton deleteButton,
      @NonNull TextInputLayout priceTextInput, @NonNull EditText priceEditText,
      @NonNull TextInputLayout sharesTextInput, @NonNull EditText sharesEditText,
      @NonNull TextInputLayout commissionTextInput, @NonNull EditText commissionEditText,
      @NonNull MaterialButtonToggleGroup toggleGroup, @NonNull MaterialButton firstToggle,
      @NonNull EditText noteInput, @NonNull EditText tagInput, @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.priceTextInput = priceTextInput;
    this.priceEditText = priceEditText;
    this.sharesTextInput = sharesTextInput;
    this.sharesEditText = sharesEditText;
    this.commissionTextInput = commissionTextInput;
    this.commissionEditText = commissionEditText;
    this.toggleGroup = toggleGroup;
    this.firstToggle = firstToggle;
    this.noteInput = noteInput;
    this.tagInput = tagInput;
    this.fab = fab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityAddShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the root, so parent only supplies layout params. When attachToParent
   * is true the root is added afterwards, and a null parent then makes addView throw a
   * NullPointerException.
   */
  @NonNull
  public static ActivityAddShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddShareBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any lookup that returns null breaks out of this block and skips the return. The order
    // therefore decides which view is reported: if both priceEditText and fab are missing,
    // priceEditText is reported, because it is looked up first.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.priceTextInput;
      TextInputLayout priceTextInput = ViewBindings.findChildViewById(rootView, id);
      if (priceTextInput == null) {
        break missingId;
      }

      id = R.id.priceEditText;
      EditText priceEditText = ViewBindings.findChildViewById(rootView, id);
      if (priceEditText == null) {
        break missingId;
      }

      id = R.id.sharesTextInput;
      TextInputLayout sharesTextInput = ViewBindings.findChildViewById(rootView, id);
      if (sharesTextInput == null) {
        break missingId;
      }

      id = R.id.sharesEditText;
      EditText sharesEditText = ViewBindings.findChildViewById(rootView, id);
      if (sharesEditText == null) {
        break missingId;
      }

      id = R.id.commissionTextInput;
      TextInputLayout commissionTextInput = ViewBindings.findChildViewById(rootView, id);
      if (commissionTextInput == null) {
        break missingId;
      }

      id = R.id.commissionEditText;
      EditText commissionEditText = ViewBindings.findChildViewById(rootView, id);
      if (commissionEditText == null) {
        break missingId;
      }

      // The group and its first button are separate lookups. A layout that has the group but lacks
      // firstToggle still fails here, with firstToggle as the id named.
      id = R.id.toggleGroup;
      MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      id = R.id.firstToggle;
      MaterialButton firstToggle = ViewBindings.findChildViewById(rootView, id);
      if (firstToggle == null) {
        break missingId;
      }

      id = R.id.noteInput;
      EditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.tagInput;
      EditText tagInput = ViewBindings.findChildViewById(rootView, id);
      if (tagInput == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // Reached only when none of the fourteen lookups returned null.
      return new ActivityAddShareBinding((RelativeLayout) rootView, toolbar, cancelButton,
          deleteButton, priceTextInput, priceEditText, sharesTextInput, sharesEditText,
          commissionTextInput, commissionEditText, toggleGroup, firstToggle, noteInput, tagInput,
          fab);
    }
    // Reached only after a break. id still holds the id that was not found, and getResourceName
    // turns it into a full name such as package:id/fab for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
