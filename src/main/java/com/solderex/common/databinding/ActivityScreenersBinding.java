/*
 * Binds the activity_screeners layout into a toolbar, a list and a nested empty-view binding.
 * inflate creates the tree from that resource and passes it to bind. bind checks the three ids in
 * order and throws on the first one that is absent. This layout has no coordinator or refresh
 * container among its required views.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solderex.common.R;
import com.solderex.common.view.recycler.EmptyRecyclerView;

/**
 * Screeners list with an empty view; the smart banner slots sit below.
 */
public final class ActivityScreenersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  /**
   * Holds a LayoutEmptyViewBinding under the id summary. It is bound from the included layout
   * found in bind.
   */
  @NonNull
  public final LayoutEmptyViewBinding summary;

  private ActivityScreenersBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar,
      @NonNull EmptyRecyclerView recyclerView, @NonNull LayoutEmptyViewBinding summary) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.summary = summary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent by hand when requested; parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.activity_screeners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenersBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Three lookups in field order. The first null breaks out with id naming that view.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.summary;
      View summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }
      // Wraps the included root in its own binding. Validation of its inner views belongs to that
      // bind call.
      LayoutEmptyViewBinding binding_summary = LayoutEmptyViewBinding.bind(summary);

      return new ActivityScreenersBinding((RelativeLayout) rootView, toolbar, recyclerView,
          binding_summary);
    }
    // The resource name comes from rootView's Resources, so the message shows the full
    // package:type/entry id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
