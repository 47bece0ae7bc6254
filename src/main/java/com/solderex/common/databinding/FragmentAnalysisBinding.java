/*
 * Binds the stock analysis layout to typed fields. inflate builds the tree from
 * R.layout.fragment_analysis and bind resolves fourteen ids among the root's descendants, wrapping
 * one of them, emptyView, in its own LayoutEmptyContainerBinding before calling the private
 * constructor. The root is a SwipeRefreshLayout and is exposed both through getRoot and as
 * swipeRefreshLayout. Lookups stop at the first missing id, which bind reports in a
 * NullPointerException, so an instance exists only when every view was found.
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

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.card.MaterialCardView;
import com.solderex.common.R;
import com.solderex.common.view.recycler.EmptyRecyclerView;

/**
 * Analysis of a stock: rating and price-target cards with their indicator containers, the
 * recommendation trend chart and the earnings/revenue estimate lists, in a pull-to-refresh scroll
 * view, with an empty panel outside scrollViewContainer.
 */
public final class FragmentAnalysisBinding implements ViewBinding {
  /**
   * Holds the root passed to bind; swipeRefreshLayout below refers to this same object.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Not looked up by id: bind passes the cast root for both this field and rootView, so refresh
   * calls on either act on one view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Holds the nested binding built from the found view, not the view itself; callers reach the
   * empty panel's children through it.
   */
  @NonNull
  public final LayoutEmptyContainerBinding emptyView;

  @NonNull
  public final LinearLayout scrollViewContainer;

  @NonNull
  public final MaterialCardView recommendationRatingCard;

  @NonNull
  public final LinearLayout recommendationRatingSeekBarContainer;

  @NonNull
  public final MaterialCardView priceTargetCard;

  @NonNull
  public final LinearLayout priceTargetSeekBarContainer;

  @NonNull
  public final TextView priceTargetLowTextView;

  @NonNull
  public final TextView priceTargetHighTextView;

  @NonNull
  public final LinearLayout recommendTrendContainer;

  @NonNull
  public final BarChart recommendTrendBarChart;

  @NonNull
  public final MaterialCardView earningsEstimateCard;

  /**
   * Earnings estimate list; its id is the generic recyclerView, while the revenue list uses
   * revenueRecyclerView.
   */
  @NonNull
  public final EmptyRecyclerView recyclerView;

  @NonNull
  public final MaterialCardView revenueEstimateCard;

  @NonNull
  public final EmptyRecyclerView revenueRecyclerView;

  /**
   * Called only by bind once every lookup has succeeded; it stores references and does no checks
   * of its own.
   */
  private FragmentAnalysisBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull LayoutEmptyContainerBinding emptyView, @NonNull LinearLayout scrollViewContainer,
      @NonNull MaterialCardView recommendationRatingCard,
      @NonNull LinearLayout recommendationRatingSeekBarContainer,
      @NonNull MaterialCardView priceTargetCard, @NonNull LinearLayout priceTargetSeekBarContainer,
      @NonNull TextView priceTargetLowTextView, @NonNull TextView priceTargetHighTextView,
      @NonNull LinearLayout recommendTrendContainer, @NonNull BarChart recommendTrendBarChart,
      @NonNull MaterialCardView earningsEstimateCard, @NonNull EmptyRecyclerView recyclerView,
      @NonNull MaterialCardView revenueEstimateCard,
      @NonNull EmptyRecyclerView revenueRecyclerView) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.emptyView = emptyView;
    this.scrollViewContainer = scrollViewContainer;
    this.recommendationRatingCard = recommendationRatingCard;
    this.recommendationRatingSeekBarContainer = recommendationRatingSeekBarContainer;
    this.priceTargetCard = priceTargetCard;
    this.priceTargetSeekBarContainer = priceTargetSeekBarContainer;
    this.priceTargetLowTextView = priceTargetLowTextView;
    this.priceTargetHighTextView = priceTargetHighTextView;
    this.recommendTrendContainer = recommendTrendContainer;
    this.recommendTrendBarChart = recommendTrendBarChart;
    this.earningsEstimateCard = earningsEstimateCard;
    this.recyclerView = recyclerView;
    this.revenueEstimateCard = revenueEstimateCard;
    this.revenueRecyclerView = revenueRecyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no container layout params until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind always receives the layout's own root;
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnalysisBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the throw after this block; falling out of it is impossible
    // because its last statement returns.
    missingId: {
      id = R.id.emptyView;
      // Fetched as a plain View because it is the root of an included layout that gets its own
      // binding on the next step.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a missing child inside the empty panel can stop
      // binding before scrollViewContainer is checked.
      LayoutEmptyContainerBinding binding_emptyView = LayoutEmptyContainerBinding.bind(emptyView);

      id = R.id.scrollViewContainer;
      LinearLayout scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      id = R.id.recommendationRatingCard;
      MaterialCardView recommendationRatingCard = ViewBindings.findChildViewById(rootView, id);
      if (recommendationRatingCard == null) {
        break missingId;
      }

      id = R.id.recommendationRatingSeekBarContainer;
      LinearLayout recommendationRatingSeekBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendationRatingSeekBarContainer == null) {
        break missingId;
      }

      id = R.id.priceTargetCard;
      MaterialCardView priceTargetCard = ViewBindings.findChildViewById(rootView, id);
      if (priceTargetCard == null) {
        break missingId;
      }

      id = R.id.priceTargetSeekBarContainer;
      LinearLayout priceTargetSeekBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceTargetSeekBarContainer == null) {
        break missingId;
      }

      id = R.id.priceTargetLowTextView;
      TextView priceTargetLowTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTargetLowTextView == null) {
        break missingId;
      }

      id = R.id.priceTargetHighTextView;
      TextView priceTargetHighTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTargetHighTextView == null) {
        break missingId;
      }

      id = R.id.recommendTrendContainer;
      LinearLayout recommendTrendContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendTrendContainer == null) {
        break missingId;
      }

      id = R.id.recommendTrendBarChart;
      BarChart recommendTrendBarChart = ViewBindings.findChildViewById(rootView, id);
      if (recommendTrendBarChart == null) {
        break missingId;
      }

      id = R.id.earningsEstimateCard;
      MaterialCardView earningsEstimateCard = ViewBindings.findChildViewById(rootView, id);
      if (earningsEstimateCard == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.revenueEstimateCard;
      MaterialCardView revenueEstimateCard = ViewBindings.findChildViewById(rootView, id);
      if (revenueEstimateCard == null) {
        break missingId;
      }

      id = R.id.revenueRecyclerView;
      EmptyRecyclerView revenueRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (revenueRecyclerView == null) {
        break missingId;
      }

      // The root appears twice because it fills both rootView and swipeRefreshLayout; the cast
      // throws ClassCastException unless the layout's root is a SwipeRefreshLayout.
      return new FragmentAnalysisBinding((SwipeRefreshLayout) rootView,
          (SwipeRefreshLayout) rootView, binding_emptyView, scrollViewContainer,
          recommendationRatingCard, recommendationRatingSeekBarContainer, priceTargetCard,
          priceTargetSeekBarContainer, priceTargetLowTextView, priceTargetHighTextView,
          recommendTrendContainer, recommendTrendBarChart, earningsEstimateCard, recyclerView,
          revenueEstimateCard, revenueRecyclerView);
    }
    // The reported id is whichever was assigned last, e.g. if recommendTrendBarChart is absent the
    // message ends in id/recommendTrendBarChart even when later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
