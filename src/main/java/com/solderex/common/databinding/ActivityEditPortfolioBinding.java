/*
 * Wraps the inflated edit-portfolio layout, giving typed access to the toolbar, four TextViews,
 * the list, an included empty-message layout and the floating action button. Inflation and binding
 * follow one path. inflate creates the tree, then bind resolves each id under it in order. bind
 * either constructs the binding, whose fields never change, or throws an exception naming the
 * first absent view.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solderex.common.R;
import com.solderex.common.view.recycler.EmptyRecyclerView;

/**
 * Edit portfolio: the name, currency, sort and holdings-sort pickers, the stock list with its
 * empty panel and the add button; the smart banner slots sit below.
 */
public final class ActivityEditPortfolioBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed only as TextView, so the lookup accepts any TextView subclass under R.id.searchInput;
   * the same holds for emptyText, statusText and countText.
   */
  @NonNull
  public final TextView searchInput;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  /**
   * Nested binding for the included empty-message layout whose root carries R.id.searchBar.
   */
  @NonNull
  public final LayoutEmptyMessageBinding searchBar;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * The four TextView parameters share a type, so their order in the call from bind is the only
   * thing that keeps each field on its own view.
   */
  private ActivityEditPortfolioBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView searchInput, @NonNull TextView emptyText, @NonNull TextView statusText,
      @NonNull TextView countText, @NonNull EmptyRecyclerView recyclerView,
      @NonNull LayoutEmptyMessageBinding searchBar, @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchInput = searchInput;
    this.emptyText = emptyText;
    this.statusText = statusText;
    this.countText = countText;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.fab = fab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPortfolioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPortfolioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; attaching is done by addView below only when requested, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_portfolio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPortfolioBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A null result at any step breaks to the throw, leaving id set to that step's view.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.searchInput;
      TextView searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchBar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // The empty-message include is wrapped in its own binding before the fab lookup.
      LayoutEmptyMessageBinding binding_searchBar = LayoutEmptyMessageBinding.bind(searchBar);

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      return new ActivityEditPortfolioBinding((RelativeLayout) rootView, toolbar, searchInput,
          emptyText, statusText, countText, recyclerView, binding_searchBar, fab);
    }
    // The id becomes a readable package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
