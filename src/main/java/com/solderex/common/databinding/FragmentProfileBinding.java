/*
 * Turns the fragment_profile layout into one typed holder for the profile screen's text rows,
 * containers, list and included panels. Inflating ends in bind, which looks each view up by id and
 * wraps the message panel and three stats panels in their own bindings. It then passes the
 * results, with the root given twice, to the private constructor. The root serves both as what
 * getRoot returns and as swipeRefreshLayout, so the refresh widget is the root rather than a child
 * found by id. A missing view stops bind at that id and throws.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.IncludedStatsBinding;
import com.solderex.common.R;
import com.solderex.common.view.recycler.EmptyRecyclerView;

/**
 * Profile of a company: contacts, sector/industry/employees rows, description and officers,
 * each group starting with a header child (a group shows only when more than one child is
 * visible), in a pull-to-refresh scroll view with a message outside scrollViewContainer.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Same object as the root: bind passes rootView for both, so refresh state set through this
   * field and through getRoot() acts on one widget.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Nested binding over the included message panel; its own bind has already found the message
   * view inside it.
   */
  @NonNull
  public final LayoutMessageBinding emptyBinding;

  @NonNull
  public final LinearLayout scrollViewContainer;

  @NonNull
  public final LinearLayout contactsContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final LinearLayout infoContainer;

  /**
   * The three stats fields are separate IncludedStatsBinding instances over three different
   * included views, each bound from its own id.
   */
  @NonNull
  public final IncludedStatsBinding bottomStatsBinding;

  @NonNull
  public final IncludedStatsBinding actionsBinding;

  @NonNull
  public final IncludedStatsBinding statsBinding;

  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final TextView sortText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  private FragmentProfileBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LayoutMessageBinding emptyBinding,
      @NonNull LinearLayout scrollViewContainer, @NonNull LinearLayout contactsContainer,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView emptyText,
      @NonNull TextView countText, @NonNull TextView bottomText,
      @NonNull LinearLayout infoContainer, @NonNull IncludedStatsBinding bottomStatsBinding,
      @NonNull IncludedStatsBinding actionsBinding, @NonNull IncludedStatsBinding statsBinding,
      @NonNull LinearLayout descriptionContainer, @NonNull TextView sortText,
      @NonNull LinearLayout footerLayout, @NonNull EmptyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.emptyBinding = emptyBinding;
    this.scrollViewContainer = scrollViewContainer;
    this.contactsContainer = contactsContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.emptyText = emptyText;
    this.countText = countText;
    this.bottomText = bottomText;
    this.infoContainer = infoContainer;
    this.bottomStatsBinding = bottomStatsBinding;
    this.actionsBinding = actionsBinding;
    this.statsBinding = statsBinding;
    this.descriptionContainer = descriptionContainer;
    this.sortText = sortText;
    this.footerLayout = footerLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params; the root is attached
    // afterwards by addView, and only when requested.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run from emptyBinding down to recyclerView and the first null breaks out, so with
    // both sortText and footerLayout absent only sortText is reported.
    missingId: {
      id = R.id.emptyBinding;
      View emptyBinding = ViewBindings.findChildViewById(rootView, id);
      if (emptyBinding == null) {
        break missingId;
      }
      // The included panel is bound right away through LayoutMessageBinding.bind, which itself
      // throws if the panel lacks its message view, before any later id here is checked.
      LayoutMessageBinding binding_emptyBinding = LayoutMessageBinding.bind(emptyBinding);

      id = R.id.scrollViewContainer;
      LinearLayout scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      id = R.id.contactsContainer;
      LinearLayout contactsContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactsContainer == null) {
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

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.bottomText;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.bottomStatsBinding;
      View bottomStatsBinding = ViewBindings.findChildViewById(rootView, id);
      if (bottomStatsBinding == null) {
        break missingId;
      }
      // Each stats panel is bound as soon as it is found; an exception from
      // IncludedStatsBinding.bind is not caught and ends this method before the next lookup.
      IncludedStatsBinding binding_bottomStatsBinding = IncludedStatsBinding.bind(bottomStatsBinding);

      id = R.id.actionsBinding;
      View actionsBinding = ViewBindings.findChildViewById(rootView, id);
      if (actionsBinding == null) {
        break missingId;
      }
      IncludedStatsBinding binding_actionsBinding = IncludedStatsBinding.bind(actionsBinding);

      id = R.id.statsBinding;
      View statsBinding = ViewBindings.findChildViewById(rootView, id);
      if (statsBinding == null) {
        break missingId;
      }
      IncludedStatsBinding binding_statsBinding = IncludedStatsBinding.bind(statsBinding);

      id = R.id.descriptionContainer;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.sortText;
      TextView sortText = ViewBindings.findChildViewById(rootView, id);
      if (sortText == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The list is checked last, so it is reported only when every earlier view was present.
      id = R.id.recyclerView;
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView is cast to SwipeRefreshLayout twice, once for the private root and once for the
      // public swipeRefreshLayout field. A root of any other type fails with ClassCastException
      // here, after all lookups succeeded.
      return new FragmentProfileBinding((SwipeRefreshLayout) rootView,
          (SwipeRefreshLayout) rootView, binding_emptyBinding, scrollViewContainer,
          contactsContainer, titleText, subtitleText, emptyText, countText, bottomText,
          infoContainer, binding_bottomStatsBinding, binding_actionsBinding, binding_statsBinding,
          descriptionContainer, sortText, footerLayout, recyclerView);
    }
    // getResourceName turns the saved id into its full resource name for the message; this line is
    // only reached through a break, so id always holds the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
