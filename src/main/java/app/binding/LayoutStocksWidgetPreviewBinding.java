/*
 * Binds the layout_stocks_widget_preview layout to seventeen typed fields. inflate expands the
 * layout unattached and hands the root to bind. bind looks up each child by id, from the
 * backgrounds and header texts through the sort icon and totals block, down to the list container,
 * list placeholder and empty text. The first id that finds nothing stops the sequence and is
 * reported by name in a NullPointerException. Once all are found, the root is cast to FrameLayout
 * and passed with them to the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solderex.common.R;

/**
 * Included preview of the stocks widget. The name/value/percent texts of the day and total rows
 * carry the ids that the rate binder looks up (day_change…, change…). listView only marks the
 * list's place in listContainer; the screen swaps in a recycler view.
 */
public final class LayoutStocksWidgetPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set by bind from R.id.topBackground; like every field here it is final and non-null once
   * construction succeeds.
   */
  @NonNull
  public final ImageView topBackground;

  @NonNull
  public final ImageView bottomBackground;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView sortBackground;

  @NonNull
  public final ImageView sortIcon;

  @NonNull
  public final LinearLayout totalsLayout;

  @NonNull
  public final TextView dayLabel;

  @NonNull
  public final TextView dayValue;

  @NonNull
  public final TextView dayPercent;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalValue;

  @NonNull
  public final TextView totalPercent;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final View listView;

  @NonNull
  public final TextView emptyView;

  /**
   * The argument order must match the call in bind exactly: many neighbours share a type, such as
   * the six day and total TextViews, so a swap would still compile.
   */
  private LayoutStocksWidgetPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView topBackground, @NonNull ImageView bottomBackground,
      @NonNull ImageView backgroundImage, @NonNull TextView categoryName,
      @NonNull TextView timeText, @NonNull ImageView sortBackground, @NonNull ImageView sortIcon,
      @NonNull LinearLayout totalsLayout, @NonNull TextView dayLabel, @NonNull TextView dayValue,
      @NonNull TextView dayPercent, @NonNull TextView totalLabel, @NonNull TextView totalValue,
      @NonNull TextView totalPercent, @NonNull FrameLayout listContainer, @NonNull View listView,
      @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.topBackground = topBackground;
    this.bottomBackground = bottomBackground;
    this.backgroundImage = backgroundImage;
    this.categoryName = categoryName;
    this.timeText = timeText;
    this.sortBackground = sortBackground;
    this.sortIcon = sortIcon;
    this.totalsLayout = totalsLayout;
    this.dayLabel = dayLabel;
    this.dayValue = dayValue;
    this.dayPercent = dayPercent;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
    this.totalPercent = totalPercent;
    this.listContainer = listContainer;
    this.listView = listView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStocksWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStocksWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflate returns the preview's own root for bind; a non-null parent still sizes
    // it, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_stocks_widget_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStocksWidgetPreviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the code after this block, with id left at that lookup. For
    // example, if sortIcon and emptyView are both absent, the message names sortIcon because it is
    // looked up first.
    missingId: {
      id = R.id.topBackground;
      ImageView topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.bottomBackground;
      ImageView bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.sortBackground;
      ImageView sortBackground = ViewBindings.findChildViewById(rootView, id);
      if (sortBackground == null) {
        break missingId;
      }

      id = R.id.sortIcon;
      ImageView sortIcon = ViewBindings.findChildViewById(rootView, id);
      if (sortIcon == null) {
        break missingId;
      }

      id = R.id.totalsLayout;
      LinearLayout totalsLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalsLayout == null) {
        break missingId;
      }

      // The lookup uses the layout id day_change while the result goes into dayLabel;
      // day_change_text and day_change_percent likewise fill dayValue and dayPercent.
      id = R.id.day_change;
      TextView dayLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayLabel == null) {
        break missingId;
      }

      id = R.id.day_change_text;
      TextView dayValue = ViewBindings.findChildViewById(rootView, id);
      if (dayValue == null) {
        break missingId;
      }

      id = R.id.day_change_percent;
      TextView dayPercent = ViewBindings.findChildViewById(rootView, id);
      if (dayPercent == null) {
        break missingId;
      }

      // Total row lookups: change, change_text and change_percent fill totalLabel, totalValue and
      // totalPercent, in that order.
      id = R.id.change;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.change_text;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      id = R.id.change_percent;
      TextView totalPercent = ViewBindings.findChildViewById(rootView, id);
      if (totalPercent == null) {
        break missingId;
      }

      id = R.id.listContainer;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.listView;
      // Declared as View, so this lookup cannot fail on type; only a missing id stops it. The
      // field is final and keeps this view even if another view later takes its place in
      // listContainer.
      View listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The root cast runs only after all seventeen lookups succeed; a root that is not a
      // FrameLayout fails with ClassCastException rather than the missing-view message.
      return new LayoutStocksWidgetPreviewBinding((FrameLayout) rootView, topBackground,
          bottomBackground, backgroundImage, categoryName, timeText, sortBackground, sortIcon,
          totalsLayout, dayLabel, dayValue, dayPercent, totalLabel, totalValue, totalPercent,
          listContainer, listView, emptyView);
    }
    // getResourceName gives the full package:type/entry form of the id that was last assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
