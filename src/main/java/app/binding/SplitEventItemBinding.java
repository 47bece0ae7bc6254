/*
 * Binds one split calendar row, rooted in a LinearLayout, to seven parts: two nested bindings (the
 * summary row and the logo image pair) and five TextViews. bind checks each id under the root in
 * turn and builds each nested binding as soon as its include is found. It throws, naming the first
 * id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solderex.common.R;

/**
 * Split calendar row: the clickable summary line, date, stock icon (logo), symbol, company
 * and the split ratio.
 */
public final class SplitEventItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound through LayoutSummaryRowBinding.bind, so only that row's title TextView is reachable
   * from here.
   */
  @NonNull
  public final LayoutSummaryRowBinding summaryRow;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final TextView dayText;

  /**
   * A nested binding of the included image pair, not an ImageView.
   */
  @NonNull
  public final ImagePairBinding logo;

  @NonNull
  public final TextView symbolText;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final TextView shareWorthText;

  private SplitEventItemBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutSummaryRowBinding summaryRow, @NonNull TextView monthText,
      @NonNull TextView dayText, @NonNull ImagePairBinding logo, @NonNull TextView symbolText,
      @NonNull TextView companyText, @NonNull TextView shareWorthText) {
    this.rootView = rootView;
    this.summaryRow = summaryRow;
    this.monthText = monthText;
    this.dayText = dayText;
    this.logo = logo;
    this.symbolText = symbolText;
    this.companyText = companyText;
    this.shareWorthText = shareWorthText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the row's own LinearLayout is returned. When attachToParent is true
    // the row is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.split_event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitEventItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any lookup that yields null breaks out here to the throw below, with id left at the failing
    // view.
    missingId: {
      id = R.id.summaryRow;
      View summaryRow = ViewBindings.findChildViewById(rootView, id);
      if (summaryRow == null) {
        break missingId;
      }
      // The summary row's own bind searches under the include's root, so its title must exist
      // inside that include or that bind throws, naming the title id.
      LayoutSummaryRowBinding binding_summaryRow = LayoutSummaryRowBinding.bind(summaryRow);

      id = R.id.monthText;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.dayText;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.logo;
      View logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }
      // The image pair's children are resolved by ImagePairBinding.bind from the include's root.
      ImagePairBinding binding_logo = ImagePairBinding.bind(logo);

      id = R.id.symbolText;
      TextView symbolText = ViewBindings.findChildViewById(rootView, id);
      if (symbolText == null) {
        break missingId;
      }

      id = R.id.companyText;
      TextView companyText = ViewBindings.findChildViewById(rootView, id);
      if (companyText == null) {
        break missingId;
      }

      id = R.id.shareWorthText;
      TextView shareWorthText = ViewBindings.findChildViewById(rootView, id);
      if (shareWorthText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type fails here with a
      // ClassCastException, after all ids were found.
      return new SplitEventItemBinding((LinearLayout) rootView, binding_summaryRow, monthText,
          dayText, binding_logo, symbolText, companyText, shareWorthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
