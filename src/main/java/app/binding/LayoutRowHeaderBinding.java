/*
 * Wraps the layout_row_header view with no id lookups. bind only casts the given root to
 * LinearLayout and stores it twice, as the root and as headerLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solderex.common.R;

/**
 * Included clickable area of a calendar row; the root is the headerLayout field.
 */
public final class LayoutRowHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root; there is no separate child to find.
   */
  @NonNull
  public final LinearLayout headerLayout;

  private LayoutRowHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerLayout) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRowHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_row_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRowHeaderBinding bind(@NonNull View rootView) {
    // Never throws the missing-view error the other bindings raise. The only failure is a
    // ClassCastException when the view is not a LinearLayout, including when DetailBinding passes
    // in its included header.
    return new LayoutRowHeaderBinding((LinearLayout) rootView, (LinearLayout) rootView);
  }
}
