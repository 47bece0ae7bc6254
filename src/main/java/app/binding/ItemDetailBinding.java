/*
 * Binds a detail layout built with ConstraintLayout helpers: a guideline, a barrier beside the
 * buttons and a group. It also holds title, subtitle and message texts, three buttons and seven
 * numbered detail texts. inflate builds LayoutIds.itemDetail and passes it to bind, which requires
 * all sixteen child ids and throws naming the first one missing. The getters at the end return the
 * first six numbered texts under gain and realized names, so code using them and code using the
 * fields touch the same views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ItemDetailBinding implements ViewBinding {
    /**
     * Returned by getRoot as a FrameLayout. It is cast only at construction, after all sixteen
     * lookups succeed.
     */
    private final FrameLayout rootView;

    public final TextView detailOneText;

    /**
     * Guideline, Barrier and Group are ConstraintLayout helper views that position or gather other
     * views. bind checks them like any other view, so the layout must define each with these ids.
     */
    public final Guideline guideline;

    public final Barrier buttonBarrier;

    public final MaterialButton confirmButton;

    /**
     * No named getter below returns this view, so it is reached only through this field.
     */
    public final TextView detailSevenText;

    public final MaterialButton cancelButton;

    public final TextView detailFourText;

    public final TextView messageText;

    public final TextView subtitleText;

    public final MaterialButton primaryButton;

    public final Group detailGroup;

    public final TextView detailTwoText;

    public final TextView detailFiveText;

    public final TextView detailSixText;

    public final TextView detailThreeText;

    public final TextView titleText;

    /**
     * Nine of the parameters are TextViews, so swapping two of them compiles and silently
     * misassigns views. The call at the end of bind must match this order exactly.
     */
    private ItemDetailBinding(FrameLayout rootView, TextView detailOneText, Guideline guideline,
            Barrier buttonBarrier, MaterialButton confirmButton, TextView detailSevenText,
            MaterialButton cancelButton, TextView detailFourText, TextView messageText,
            TextView subtitleText, MaterialButton primaryButton, Group detailGroup,
            TextView detailTwoText, TextView detailFiveText, TextView detailSixText,
            TextView detailThreeText, TextView titleText) {
        this.rootView = rootView;
        this.detailOneText = detailOneText;
        this.guideline = guideline;
        this.buttonBarrier = buttonBarrier;
        this.confirmButton = confirmButton;
        this.detailSevenText = detailSevenText;
        this.cancelButton = cancelButton;
        this.detailFourText = detailFourText;
        this.messageText = messageText;
        this.subtitleText = subtitleText;
        this.primaryButton = primaryButton;
        this.detailGroup = detailGroup;
        this.detailTwoText = detailTwoText;
        this.detailFiveText = detailFiveText;
        this.detailSixText = detailSixText;
        this.detailThreeText = detailThreeText;
        this.titleText = titleText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached so the parent still supplies layout params, then adds the root by
        // hand. A true attachToParent requires a non-null parent.
        View root = inflater.inflate(LayoutIds.itemDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDetailBinding bind(View rootView) {
        int id;
        // Any failed lookup breaks here, and id keeps the failing value for the throw after the
        // block.
        missingId: {
            // Helpers, buttons and the title and message texts are checked first, then detail
            // texts one to seven. Only the first missing id in this sequence is reported.
            id = ResourceIds.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = ResourceIds.primaryButton;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.detailTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.detailSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.cancelButton;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = ResourceIds.confirmButton;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = ResourceIds.buttonBarrier;
            Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
            if (buttonBarrier == null) {
                break missingId;
            }

            id = ResourceIds.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ResourceIds.detailGroup;
            Group detailGroup = ViewBindings.findChildViewById(rootView, id);
            if (detailGroup == null) {
                break missingId;
            }

            // The numbered texts are checked in numeric order. For example, with detailThreeText
            // and detailSixText both missing, the message names detailThreeText.
            id = ResourceIds.detailOneText;
            TextView detailOneText = ViewBindings.findChildViewById(rootView, id);
            if (detailOneText == null) {
                break missingId;
            }

            id = ResourceIds.detailTwoText;
            TextView detailTwoText = ViewBindings.findChildViewById(rootView, id);
            if (detailTwoText == null) {
                break missingId;
            }

            id = ResourceIds.detailThreeText;
            TextView detailThreeText = ViewBindings.findChildViewById(rootView, id);
            if (detailThreeText == null) {
                break missingId;
            }

            id = ResourceIds.detailFourText;
            TextView detailFourText = ViewBindings.findChildViewById(rootView, id);
            if (detailFourText == null) {
                break missingId;
            }

            id = ResourceIds.detailFiveText;
            TextView detailFiveText = ViewBindings.findChildViewById(rootView, id);
            if (detailFiveText == null) {
                break missingId;
            }

            id = ResourceIds.detailSixText;
            TextView detailSixText = ViewBindings.findChildViewById(rootView, id);
            if (detailSixText == null) {
                break missingId;
            }

            id = ResourceIds.detailSevenText;
            TextView detailSevenText = ViewBindings.findChildViewById(rootView, id);
            if (detailSevenText == null) {
                break missingId;
            }

            // The arguments are in constructor order, not lookup order, so guideline is second
            // here although it was found first.
            return new ItemDetailBinding((FrameLayout) rootView, detailOneText, guideline, buttonBarrier, confirmButton, detailSevenText, cancelButton, detailFourText, messageText, subtitleText, primaryButton, detailGroup, detailTwoText, detailFiveText, detailSixText, detailThreeText, titleText);
        }
        // Turns the last attempted id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The names the list row reads these views under.
     */
    public TextView getDaysGainTextView() {
        // Returns the field object itself, so text set through getDaysGainTextView appears in
        // detailOneText, and likewise for each getter below.
        return detailOneText;
    }

    public TextView getDaysGainPercentTextView() {
        // Second numbered text, read as the day's gain percentage.
        return detailTwoText;
    }

    public TextView getTotalGainTextView() {
        // Third numbered text, read as the total gain.
        return detailThreeText;
    }

    public TextView getTotalGainPercentTextView() {
        // Fourth numbered text, read as the total gain percentage.
        return detailFourText;
    }

    public TextView getRealizedTextView() {
        // Fifth numbered text, read as the realized value.
        return detailFiveText;
    }

    public TextView getRealizedPercentTextView() {
        // Sixth numbered text. The seventh has no alias.
        return detailSixText;
    }
}
