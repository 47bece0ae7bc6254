/*
 * Holds typed references to the views of the details layout, whose root is a FrameLayout. inflate
 * builds the layout from LayoutIds.details and hands the new root to bind. bind looks up each
 * child by id in a fixed order and wraps the two nested views in their own bindings. It builds the
 * instance only once every lookup has succeeded, so each of the thirteen public fields of a
 * returned binding is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * Binding for the details layout.
 */
public final class DetailsBinding implements ViewBinding {
    /**
     * Reached only through getRoot(). bind casts the view it is given to FrameLayout, so a root of
     * another type fails with ClassCastException.
     */
    private final FrameLayout root;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView titleText;
    /**
     * Holds the binding built over the view found under ResourceIds.status, not that view itself;
     * the same applies to headerBinding and ResourceIds.header.
     */
    @NonNull
    public final ProgressBinding statusBinding;
    @NonNull
    public final IncludedActionsBinding headerBinding;
    /**
     * Typed as plain View, so any view type may carry ResourceIds.separator without a cast
     * failure.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView valueOne;
    @NonNull
    public final TextView valueTwo;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView footerValue;

    private DetailsBinding(
            @NonNull FrameLayout root,
            @NonNull LinearLayout topLayout,
            @NonNull LinearLayout contentLayout,
            @NonNull TextView titleText,
            @NonNull ProgressBinding statusBinding,
            @NonNull IncludedActionsBinding headerBinding,
            @NonNull View divider,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull TextView valueOne,
            @NonNull TextView valueTwo,
            @NonNull LinearLayout footerLayout,
            @NonNull TextView footerText,
            @NonNull TextView footerValue
    ) {
        this.root = root;
        this.topLayout = topLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.statusBinding = statusBinding;
        this.headerBinding = headerBinding;
        this.divider = divider;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.footerValue = footerValue;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Each lookup is checked for null before the next one starts. The constructor runs only after
     * all of them succeed, so a partial binding is never returned.
     */
    @NonNull
    public static DetailsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // A failed lookup breaks out of this block while id still holds the id just tried,
        // skipping the return and reaching the throw below. For example, if topLayout and
        // contentLayout are found but titleText is not, id equals ResourceIds.titleText and the
        // message names that resource. Because the lookups run in this order, only the first
        // missing view is reported.
        missingId: {
            id = ResourceIds.contentContainer;
            // Searches beneath rootView for the id. A view with that id but of another type throws
            // ClassCastException at the cast, not the NullPointerException below.
            LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = ResourceIds.contentLayout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.status;
            View statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }
            // The nested binding is built only after the null check, so it is never handed a null
            // view.
            ProgressBinding statusBinding = ProgressBinding.bind(statusView);

            id = ResourceIds.header;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            IncludedActionsBinding headerBinding = IncludedActionsBinding.bind(headerView);

            id = ResourceIds.separator;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.labelOne;
            TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            // labelTwo is found under ResourceIds.text and footerText under ResourceIds.valueText,
            // so these field names differ from their ids. Renaming on either side must keep the
            // pairs matched.
            id = ResourceIds.text;
            TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ResourceIds.valueOne;
            TextView valueOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueOne == null) {
                break missingId;
            }

            id = ResourceIds.valueTwo;
            TextView valueTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueTwo == null) {
                break missingId;
            }

            id = ResourceIds.footerLayout;
            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ResourceIds.valueText;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ResourceIds.footerValue;
            TextView footerValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerValue == null) {
                break missingId;
            }

            // rootView is cast only here, after all children have been found.
            return new DetailsBinding((FrameLayout) rootView, topLayout, contentLayout, titleText,
                    statusBinding, headerBinding, divider, labelOne, labelTwo, valueOne, valueTwo,
                    footerLayout, footerText, footerValue);
        }
        // Reached only by a break. The numeric id is turned into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DetailsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with attachToParent false, so the inflater returns the new root itself rather
        // than parent, and parent only supplies layout parameters. The root is then added by hand.
        // When attachToParent is true, parent must be non-null or the addView call throws
        // NullPointerException.
        View root = inflater.inflate(LayoutIds.details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The names the list row reads these views under.
     */
    @NonNull
    public TextView getSymbolTextView() {
        // Returns the same object as the public footerText field, which is the view found under
        // ResourceIds.valueText.
        return footerText;
    }
}
