/*
 * Inflates the fragment_crypto_profile layout and resolves sixteen descendant views by id into
 * typed public fields, one of them an included layout wrapped in its own binding. Both inflate
 * overloads end in bind, and bind is the only caller of the private constructor, so an instance
 * either holds every view non-null or is never created. The root must be a SwipeRefreshLayout,
 * because that one object fills both rootView and swipeRefreshLayout and the refresh widget is
 * never looked up by id.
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

import com.solderex.common.R;

/**
 * Profile of a crypto: summary rows, description, platform, links and documentation groups,
 * each starting with a header child (a group shows only when more than one child is visible; the
 * summary keeps its first child when rows are replaced), in a pull-to-refresh scroll view.
 */
public final class FragmentCryptoProfileBinding implements ViewBinding {
  /**
   * Kept private so the ViewBinding contract reaches the root only through getRoot; in this layout
   * it is the very same object as swipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * The same reference as rootView, cast in bind instead of found by id, so this layout needs no
   * descendant carrying a swipeRefreshLayout id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Nested binding built from the view found under R.id.stateInclude; views inside that include
   * are reached through this object, not through fields of this class.
   */
  @NonNull
  public final LayoutSecondTextBinding stateInclude;

  @NonNull
  public final LinearLayout scrollViewContainer;

  @NonNull
  public final LinearLayout summaryContainer;

  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final LinearLayout platformContainer;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout contactsContainer;

  @NonNull
  public final TextView siteTextView;

  @NonNull
  public final TextView facebookTextView;

  @NonNull
  public final TextView twitterTextView;

  @NonNull
  public final TextView redditTextView;

  @NonNull
  public final TextView chatTextView;

  @NonNull
  public final LinearLayout documentationContainer;

  @NonNull
  public final TextView technicalTextView;

  @NonNull
  public final TextView sourcecodeTextView;

  /**
   * Private, so bind is the only way to build an instance; it stores each argument as given, in
   * the order bind passes them.
   */
  private FragmentCryptoProfileBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LayoutSecondTextBinding stateInclude,
      @NonNull LinearLayout scrollViewContainer, @NonNull LinearLayout summaryContainer,
      @NonNull LinearLayout descriptionContainer, @NonNull TextView captionText,
      @NonNull LinearLayout platformContainer, @NonNull TextView subtitleText,
      @NonNull LinearLayout contactsContainer, @NonNull TextView siteTextView,
      @NonNull TextView facebookTextView, @NonNull TextView twitterTextView,
      @NonNull TextView redditTextView, @NonNull TextView chatTextView,
      @NonNull LinearLayout documentationContainer, @NonNull TextView technicalTextView,
      @NonNull TextView sourcecodeTextView) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.stateInclude = stateInclude;
    this.scrollViewContainer = scrollViewContainer;
    this.summaryContainer = summaryContainer;
    this.descriptionContainer = descriptionContainer;
    this.captionText = captionText;
    this.platformContainer = platformContainer;
    this.subtitleText = subtitleText;
    this.contactsContainer = contactsContainer;
    this.siteTextView = siteTextView;
    this.facebookTextView = facebookTextView;
    this.twitterTextView = twitterTextView;
    this.redditTextView = redditTextView;
    this.chatTextView = chatTextView;
    this.documentationContainer = documentationContainer;
    this.technicalTextView = technicalTextView;
    this.sourcecodeTextView = sourcecodeTextView;
  }

  /**
   * Returns the view that was inflated or passed to bind, never a new one.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the root's layout_* attributes get no LayoutParams from a container,
   * and the view is left unattached for the caller to place.
   */
  @NonNull
  public static FragmentCryptoProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater.inflate with attachToRoot true would return the parent rather than the new
   * root, so the root is inflated unattached and added by hand; the parent still supplies
   * LayoutParams. When attachToParent is true, parent must not be null or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentCryptoProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_crypto_profile, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind then throws for a missing id, the root
      // stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each id up among the root's descendants in a fixed order and stops at the first that is
   * absent; the order only decides which name the exception reports. For example, if captionText
   * and chatTextView were both missing, id would still hold R.id.captionText when the block is
   * left, so only captionText is named.
   */
  @NonNull
  public static FragmentCryptoProfileBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every lookup that succeeds falls through to the return inside this block; any break skips
    // that return and lands on the throw, so code after the block always sees id naming a missing
    // view.
    missingId: {
      id = R.id.stateInclude;
      View stateInclude = ViewBindings.findChildViewById(rootView, id);
      if (stateInclude == null) {
        break missingId;
      }
      // Built only after the null check, so the nested binding is never handed null.
      LayoutSecondTextBinding binding_stateInclude = LayoutSecondTextBinding.bind(stateInclude);

      id = R.id.scrollViewContainer;
      LinearLayout scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      id = R.id.summaryContainer;
      LinearLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.platformContainer;
      LinearLayout platformContainer = ViewBindings.findChildViewById(rootView, id);
      if (platformContainer == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.contactsContainer;
      LinearLayout contactsContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactsContainer == null) {
        break missingId;
      }

      id = R.id.siteTextView;
      TextView siteTextView = ViewBindings.findChildViewById(rootView, id);
      if (siteTextView == null) {
        break missingId;
      }

      id = R.id.facebookTextView;
      TextView facebookTextView = ViewBindings.findChildViewById(rootView, id);
      if (facebookTextView == null) {
        break missingId;
      }

      id = R.id.twitterTextView;
      TextView twitterTextView = ViewBindings.findChildViewById(rootView, id);
      if (twitterTextView == null) {
        break missingId;
      }

      id = R.id.redditTextView;
      TextView redditTextView = ViewBindings.findChildViewById(rootView, id);
      if (redditTextView == null) {
        break missingId;
      }

      id = R.id.chatTextView;
      TextView chatTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatTextView == null) {
        break missingId;
      }

      id = R.id.documentationContainer;
      LinearLayout documentationContainer = ViewBindings.findChildViewById(rootView, id);
      if (documentationContainer == null) {
        break missingId;
      }

      id = R.id.technicalTextView;
      TextView technicalTextView = ViewBindings.findChildViewById(rootView, id);
      if (technicalTextView == null) {
        break missingId;
      }

      id = R.id.sourcecodeTextView;
      TextView sourcecodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (sourcecodeTextView == null) {
        break missingId;
      }

      // The single root is cast twice, once for each of its two roles; a root of another type
      // fails here with a ClassCastException, after every lookup has already passed.
      return new FragmentCryptoProfileBinding((SwipeRefreshLayout) rootView,
          (SwipeRefreshLayout) rootView, binding_stateInclude, scrollViewContainer,
          summaryContainer, descriptionContainer, captionText, platformContainer, subtitleText,
          contactsContainer, siteTextView, facebookTextView, twitterTextView, redditTextView,
          chatTextView, documentationContainer, technicalTextView, sourcecodeTextView);
    }
    // Resources.getResourceName turns the numeric id into its full package:type/entry name, such
    // as one ending in id/captionText, so the message shows which layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception carrying that name, so a mismatch between layout and
    // binding surfaces on first bind with no handling needed by callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
