/*
 * Binds the item_dividend row. bind looks up the two text views and the included status cell by
 * id, in that order, then binds the cell through LayoutProgressBinding, which does its own
 * lookups. A missing id at either level ends in a NullPointerException naming that id, thrown by
 * whichever bind found it missing.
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
 * Dividend row: date and amount, and a status cell that shows progress while loading.
 */
public final class ItemDividendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Nested binding whose root is the view found under R.id.progressInclude; its loadingView and
   * dataView are reached through it.
   */
  @NonNull
  public final LayoutProgressBinding progressInclude;

  private ItemDividendBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull LayoutProgressBinding progressInclude) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.progressInclude = progressInclude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDividendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDividendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflate returns the row root itself; parent only lends layout params.
    View root = inflater.inflate(R.layout.item_dividend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDividendBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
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

      id = R.id.progressInclude;
      View progressInclude = ViewBindings.findChildViewById(rootView, id);
      if (progressInclude == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind always receives a view. If that view
      // lacks loadingView or dataView, the exception comes from LayoutProgressBinding.bind, not
      // from this method.
      LayoutProgressBinding binding_progressInclude = LayoutProgressBinding.bind(progressInclude);

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new ItemDividendBinding((LinearLayout) rootView, titleText, subtitleText,
          binding_progressInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
