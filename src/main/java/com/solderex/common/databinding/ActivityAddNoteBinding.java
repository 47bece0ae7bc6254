/*
 * Ties the add-note layout to typed fields. inflate() inflates activity_add_note and passes the
 * root to bind(). bind() looks up the five required child views by id and builds the binding, or
 * throws an exception naming the first view it cannot find. The binding holds only the view
 * references, set once at construction and never reassigned.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.solderex.common.R;
import com.solderex.common.view.recycler.EmptyRecyclerView;

/**
 * Add/edit note screen: the note field, the tag chips list and the save button.
 */
public final class ActivityAddNoteBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot(). bind() casts the given root to RelativeLayout,
   * so a layout with a different top view fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputLayout bodyTextInput;

  @NonNull
  public final EditText bodyEditText;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  @NonNull
  public final FloatingActionButton fabButton;

  /**
   * Only bind() calls this, after every lookup has found its view, so no field is ever null.
   */
  private ActivityAddNoteBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextInputLayout bodyTextInput, @NonNull EditText bodyEditText,
      @NonNull EmptyRecyclerView recyclerView, @NonNull FloatingActionButton fabButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.bodyTextInput = bodyTextInput;
    this.bodyEditText = bodyEditText;
    this.recyclerView = recyclerView;
    this.fabButton = fabButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated with attachToRoot false, so parent only supplies layout params.
   * When attachToParent is true the root is added by hand, which needs a non-null parent or
   * addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityAddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNoteBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in this fixed order, and the first null breaks out of the block before the
    // return. For example, with the toolbar found but bodyTextInput absent, the exception below
    // names bodyTextInput.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.bodyTextInput;
      TextInputLayout bodyTextInput = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextInput == null) {
        break missingId;
      }

      id = R.id.bodyEditText;
      EditText bodyEditText = ViewBindings.findChildViewById(rootView, id);
      if (bodyEditText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.fabButton;
      FloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
      if (fabButton == null) {
        break missingId;
      }

      return new ActivityAddNoteBinding((RelativeLayout) rootView, toolbar, bodyTextInput,
          bodyEditText, recyclerView, fabButton);
    }
    // Reached only after a break. getResourceName turns the id into its full name, such as
    // package:id/bodyTextInput, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
