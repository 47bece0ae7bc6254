package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.solderex.common.R;

/**
 * Add/edit alert screen: stock header with price, trigger and frequency groups (their radio
 * buttons follow the Alert.Trigger and Alert.Frequency order), threshold labels, the price,
 * percent and note fields and the save button; the smart banner slots sit below.
 */
public final class ActivityAddAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final IncludedActionsBinding iconLayout;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView symbolTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioGroup triggerRadioGroup;

  @NonNull
  public final TextView thresholdPriceTextView;

  @NonNull
  public final TextInputLayout priceTextInput;

  @NonNull
  public final EditText priceEditText;

  @NonNull
  public final TextView thresholdPercentTextView;

  @NonNull
  public final TextInputLayout percentTextInput;

  @NonNull
  public final EditText percentEditText;

  @NonNull
  public final RadioGroup frequencyRadioGroup;

  @NonNull
  public final TextInputLayout noteTextInput;

  @NonNull
  public final EditText noteEditText;

  @NonNull
  public final MaterialButton saveButton;

  private ActivityAddAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull Toolbar toolbar,
      @NonNull IncludedActionsBinding iconLayout, @NonNull TextView nameTextView,
      @NonNull TextView symbolTextView, @NonNull TextView priceTextView,
      @NonNull ProgressBar progressBar, @NonNull RadioGroup triggerRadioGroup,
      @NonNull TextView thresholdPriceTextView, @NonNull TextInputLayout priceTextInput,
      @NonNull EditText priceEditText, @NonNull TextView thresholdPercentTextView,
      @NonNull TextInputLayout percentTextInput, @NonNull EditText percentEditText,
      @NonNull RadioGroup frequencyRadioGroup, @NonNull TextInputLayout noteTextInput,
      @NonNull EditText noteEditText, @NonNull MaterialButton saveButton) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.iconLayout = iconLayout;
    this.nameTextView = nameTextView;
    this.symbolTextView = symbolTextView;
    this.priceTextView = priceTextView;
    this.progressBar = progressBar;
    this.triggerRadioGroup = triggerRadioGroup;
    this.thresholdPriceTextView = thresholdPriceTextView;
    this.priceTextInput = priceTextInput;
    this.priceEditText = priceEditText;
    this.thresholdPercentTextView = thresholdPercentTextView;
    this.percentTextInput = percentTextInput;
    this.percentEditText = percentEditText;
    this.frequencyRadioGroup = frequencyRadioGroup;
    this.noteTextInput = noteTextInput;
    this.noteEditText = noteEditText;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAlertBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.iconLayout;
      View iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }
      IncludedActionsBinding binding_iconLayout = IncludedActionsBinding.bind(iconLayout);

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.symbolTextView;
      TextView symbolTextView = ViewBindings.findChildViewById(rootView, id);
      if (symbolTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.triggerRadioGroup;
      RadioGroup triggerRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (triggerRadioGroup == null) {
        break missingId;
      }

      id = R.id.thresholdPriceTextView;
      TextView thresholdPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (thresholdPriceTextView == null) {
        break missingId;
      }

      id = R.id.priceTextInput;
      TextInputLayout priceTextInput = ViewBindings.findChildViewById(rootView, id);
      if (priceTextInput == null) {
        break missingId;
      }

      id = R.id.priceEditText;
      EditText priceEditText = ViewBindings.findChildViewById(rootView, id);
      if (priceEditText == null) {
        break missingId;
      }

      id = R.id.thresholdPercentTextView;
      TextView thresholdPercentTextView = ViewBindings.findChildViewById(rootView, id);
      if (thresholdPercentTextView == null) {
        break missingId;
      }

      id = R.id.percentTextInput;
      TextInputLayout percentTextInput = ViewBindings.findChildViewById(rootView, id);
      if (percentTextInput == null) {
        break missingId;
      }

      id = R.id.percentEditText;
      EditText percentEditText = ViewBindings.findChildViewById(rootView, id);
      if (percentEditText == null) {
        break missingId;
      }

      id = R.id.frequencyRadioGroup;
      RadioGroup frequencyRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (frequencyRadioGroup == null) {
        break missingId;
      }

      id = R.id.noteTextInput;
      TextInputLayout noteTextInput = ViewBindings.findChildViewById(rootView, id);
      if (noteTextInput == null) {
        break missingId;
      }

      id = R.id.noteEditText;
      EditText noteEditText = ViewBindings.findChildViewById(rootView, id);
      if (noteEditText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new ActivityAddAlertBinding((RelativeLayout) rootView, coordinatorLayout, toolbar,
          binding_iconLayout, nameTextView, symbolTextView, priceTextView, progressBar,
          triggerRadioGroup, thresholdPriceTextView, priceTextInput, priceEditText,
          thresholdPercentTextView, percentTextInput, percentEditText, frequencyRadioGroup,
          noteTextInput, noteEditText, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
