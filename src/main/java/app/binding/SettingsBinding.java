/*
 * Binds the stocks widget setup page, rooted in a NestedScrollView, to eighteen child references.
 * One of them is a nested binding of the included widget preview. Both inflate overloads end in
 * bind, which looks up each view by id in a fixed order and hands the included preview to its own
 * bind. The first lookup that comes back null jumps to a single exception naming that id, so a
 * finished binding holds only non-null views, and callers read its public fields directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solderex.common.R;

/**
 * Stocks widget setup page: a power-saving note (pickerContainer), the widget preview, the
 * category row, the portfolio-only display mode group (its radio buttons follow the PortfolioMode
 * order) and show-values check, the background, corners, text colour and text size rows, and the
 * transparency slider.
 */
public final class SettingsBinding implements ViewBinding {
  /**
   * The page's root, exposed only through getRoot. bind casts the root view to this type, so a
   * layout with another root type fails with a ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout pickerContainer;

  /**
   * Not a plain view but the binding of the included preview, built by that binding's own bind
   * from the include's root view.
   */
  @NonNull
  public final LayoutStocksWidgetPreviewBinding includedBinding;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView rowText;

  @NonNull
  public final LinearLayout scaleContainer;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final LinearLayout sliderLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout switchLayout;

  @NonNull
  public final TextView switchText;

  @NonNull
  public final LinearLayout radioLayout;

  @NonNull
  public final TextView radioText;

  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final TextView optionText;

  @NonNull
  public final SeekBar slider;

  @NonNull
  public final TextView sliderText;

  /**
   * Private so that bind is the only way in; every argument has already been checked non-null
   * there.
   */
  private SettingsBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout pickerContainer,
      @NonNull LayoutStocksWidgetPreviewBinding includedBinding, @NonNull LinearLayout rowLayout,
      @NonNull TextView rowText, @NonNull LinearLayout scaleContainer,
      @NonNull RadioGroup radioGroup, @NonNull LinearLayout sliderLayout,
      @NonNull CheckBox checkBox, @NonNull LinearLayout contentLayout, @NonNull TextView titleText,
      @NonNull LinearLayout switchLayout, @NonNull TextView switchText,
      @NonNull LinearLayout radioLayout, @NonNull TextView radioText,
      @NonNull LinearLayout optionLayout, @NonNull TextView optionText, @NonNull SeekBar slider,
      @NonNull TextView sliderText) {
    this.rootView = rootView;
    this.pickerContainer = pickerContainer;
    this.includedBinding = includedBinding;
    this.rowLayout = rowLayout;
    this.rowText = rowText;
    this.scaleContainer = scaleContainer;
    this.radioGroup = radioGroup;
    this.sliderLayout = sliderLayout;
    this.checkBox = checkBox;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.switchLayout = switchLayout;
    this.switchText = switchText;
    this.radioLayout = radioLayout;
    this.radioText = radioText;
    this.optionLayout = optionLayout;
    this.optionText = optionText;
    this.slider = slider;
    this.sliderText = sliderText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the XML are not resolved against
    // any container and the page is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the page's root rather than the
    // parent. The attach is done afterwards only when asked, and then parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Labelled block: each failed lookup breaks out of it and skips the return, so the single
    // throw below handles every missing view, with id telling it which one.
    missingId: {
      id = R.id.pickerContainer;
      LinearLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerContainer == null) {
        break missingId;
      }

      // The include is first looked up as a plain View, so its absence is reported under this id
      // before anything inside it is bound.
      id = R.id.includedBinding;
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // Views inside the preview are resolved by LayoutStocksWidgetPreviewBinding.bind, starting
      // from the include's root, not by the id checks here.
      LayoutStocksWidgetPreviewBinding binding_includedBinding = LayoutStocksWidgetPreviewBinding.bind(includedBinding);

      id = R.id.rowLayout;
      LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.rowText;
      TextView rowText = ViewBindings.findChildViewById(rootView, id);
      if (rowText == null) {
        break missingId;
      }

      id = R.id.scaleContainer;
      LinearLayout scaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (scaleContainer == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.sliderLayout;
      LinearLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.switchLayout;
      LinearLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.switchText;
      TextView switchText = ViewBindings.findChildViewById(rootView, id);
      if (switchText == null) {
        break missingId;
      }

      id = R.id.radioLayout;
      LinearLayout radioLayout = ViewBindings.findChildViewById(rootView, id);
      if (radioLayout == null) {
        break missingId;
      }

      id = R.id.radioText;
      TextView radioText = ViewBindings.findChildViewById(rootView, id);
      if (radioText == null) {
        break missingId;
      }

      id = R.id.optionLayout;
      LinearLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout == null) {
        break missingId;
      }

      id = R.id.optionText;
      TextView optionText = ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      id = R.id.slider;
      SeekBar slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.sliderText;
      TextView sliderText = ViewBindings.findChildViewById(rootView, id);
      if (sliderText == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The root cast happens here, after the id
      // checks, so a missing view is reported before a wrong root type.
      return new SettingsBinding((NestedScrollView) rootView, pickerContainer,
          binding_includedBinding, rowLayout, rowText, scaleContainer, radioGroup, sliderLayout,
          checkBox, contentLayout, titleText, switchLayout, switchText, radioLayout, radioText,
          optionLayout, optionText, slider, sliderText);
    }
    // Turns the numeric id of the failed lookup into its resource name. For example, a missing
    // slider is reported with the name of R.id.slider rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
