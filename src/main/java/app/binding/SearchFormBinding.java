/*
 * Binds the views of the search form layout to typed fields. inflate builds the hierarchy from
 * LayoutIds.searchForm, attaches it only on request, and hands the root to bind. bind finds twelve
 * required children in a fixed order and returns a binding whose view fields are all non-null; if
 * any is absent it throws a NullPointerException naming the first missing id, so either every view
 * is bound or none is. The root must be a FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * Fields are final and set only by the private constructor, so after bind the binding always
 * points at the same views.
 */
public final class SearchFormBinding implements ViewBinding {
  /**
   * Returned by getRoot; not exposed as a public field, unlike the children.
   */
  private final FrameLayout rootView;

  public final EditText searchInput;

  public final LinearLayout searchContainer;

  public final ImageView searchIcon;

  public final TextView titleText;

  public final TextView subtitleText;

  public final EditText commentInput;

  public final LinearLayout commentContainer;

  public final ImageView commentIcon;

  public final TextView emptyText;

  public final TextView errorText;

  public final NestedScrollView scrollView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  private SearchFormBinding(@NonNull FrameLayout rootView, @NonNull EditText searchInput,
      @NonNull LinearLayout searchContainer, @NonNull ImageView searchIcon,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull EditText commentInput,
      @NonNull LinearLayout commentContainer, @NonNull ImageView commentIcon,
      @NonNull TextView emptyText, @NonNull TextView errorText, @NonNull NestedScrollView scrollView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.searchContainer = searchContainer;
    this.searchIcon = searchIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.commentInput = commentInput;
    this.commentContainer = commentContainer;
    this.commentIcon = commentIcon;
    this.emptyText = emptyText;
    this.errorText = errorText;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; the addView below
    // attaches when asked and needs a non-null parent in that case.
    View root = inflater.inflate(LayoutIds.searchForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order sets which id is reported when several are missing: search views first, then
   * comment views, then the text, scroll and refresh views.
   */
  @NonNull
  public static SearchFormBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id still in "id".
    int id;
    // Labeled block: a break jumps past the return to the error path, which is therefore reached
    // only on failure.
    missingId: {
      id = ResourceIds.searchInput;
      // findChildViewById looks only below the root and gives null when the id is absent; a view
      // of another class throws ClassCastException at this assignment.
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ResourceIds.searchContainer;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = ResourceIds.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = ResourceIds.searchTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.searchSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.commentInput;
      EditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = ResourceIds.commentContainer;
      LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = ResourceIds.commentIcon;
      ImageView commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }

      id = ResourceIds.searchEmptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.searchErrorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ResourceIds.searchScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.swipeRefreshLayout;
      // The same ResourceIds.swipeRefreshLayout id is used by the chart and web bindings; each
      // lookup searches only under its own root, so the layouts don't clash.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a ViewGroup root of the wrong type
      // surfaces as ClassCastException only when every lookup succeeded.
      return new SearchFormBinding((FrameLayout) rootView, searchInput, searchContainer, searchIcon, titleText, subtitleText, commentInput, commentContainer, commentIcon, emptyText, errorText, scrollView, swipeRefreshLayout);
    }
    // Resolves the first absent id to its resource name, e.g. Missing required view with ID:
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
