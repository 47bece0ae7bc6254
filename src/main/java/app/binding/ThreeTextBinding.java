/*
 * Binds the three_text layout, a FrameLayout root with three text views found under primary_text,
 * secondary_text and subtitle. As in the other bindings, inflate builds the layout and passes it
 * to bind, and bind throws, naming the first missing id. Three getters at the end return the same
 * views under other names, so the rank, name and change-percent accessors are aliases of textA,
 * textB and textC.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ThreeTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textA;

  @NonNull
  public final TextView textB;

  @NonNull
  public final TextView textC;

  private ThreeTextBinding(@NonNull FrameLayout rootView, @NonNull TextView textA,
      @NonNull TextView textB, @NonNull TextView textC) {
    this.rootView = rootView;
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation takes parent for layout params only; addView below attaches the root when asked.
    View root = inflater.inflate(LayoutIds.three_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, if primary_text and secondary_text are found but subtitle is absent, the break
    // leaves id at ResourceIds.subtitle.
    missingId: {
      id = ResourceIds.primary_text;
      TextView textA = ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }

      id = ResourceIds.secondary_text;
      TextView textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      TextView textC = ViewBindings.findChildViewById(rootView, id);
      if (textC == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ThreeTextBinding((FrameLayout) rootView, textA, textB, textC);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The names the list row reads these views under.
   */
  @NonNull
  public TextView getRankTextView() {
    // Same object as textA, so text set through either reference changes the one view.
    return textA;
  }

  @NonNull
  public TextView getNameTextView() {
    // Returns textB, the view found under secondary_text.
    return textB;
  }

  @NonNull
  public TextView getChangePercentTextView() {
    // Returns textC, the view found under subtitle.
    return textC;
  }
}
