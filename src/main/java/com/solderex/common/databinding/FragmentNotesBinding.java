/*
 * Turns the fragment_notes layout into a typed holder for its list, an included layout bound
 * through LayoutNotesEmptyBinding, and a floating add button. Inflating runs through bind, which
 * looks the three views up by id in that order. It stops at the first one that is absent and names
 * it in a NullPointerException. The private constructor is reached only from bind, so every field
 * of a returned binding is non-null.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solderex.common.R;
import com.solderex.common.view.recycler.EmptyRecyclerView;

/**
 * Notes list with its empty panel and the add button.
 */
public final class FragmentNotesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  @NonNull
  public final LayoutNotesEmptyBinding toolbarLayout;

  @NonNull
  public final FloatingActionButton addButton;

  private FragmentNotesBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyRecyclerView recyclerView, @NonNull LayoutNotesEmptyBinding toolbarLayout,
      @NonNull FloatingActionButton addButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left detached and gets no parent-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params here; the optional addView below
    // attaches the root before bind runs.
    View root = inflater.inflate(R.layout.fragment_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recyclerView;
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested bind runs before the add button is looked up, so anything it throws leaves this
      // method uncaught, before that check.
      LayoutNotesEmptyBinding binding_toolbarLayout = LayoutNotesEmptyBinding.bind(toolbarLayout);

      id = R.id.addButton;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentNotesBinding((FrameLayout) rootView, recyclerView, binding_toolbarLayout,
          addButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
