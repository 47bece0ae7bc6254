/*
 * Binds the scrolling details layout, whose root is a NestedScrollView, to typed references for
 * ten AppCompatTextViews and one nested CardBinding for the section block. inflate builds the tree
 * and passes it to bind, which resolves the children in declaration order and throws on the first
 * id it cannot find, naming that id. No text is set here; callers fill the views through the
 * public fields after binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.LayoutIds;

public final class DetailsTextBinding implements ViewBinding {
    private final NestedScrollView rootView;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView valueText;

    public final AppCompatTextView labelText;

    public final AppCompatTextView dateText;

    public final AppCompatTextView timeText;

    public final CardBinding section;

    public final AppCompatTextView footerText;

    public final AppCompatTextView noteText;

    public final AppCompatTextView hintText;

    public final AppCompatTextView extraText;

    private DetailsTextBinding(
            NestedScrollView rootView,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            AppCompatTextView valueText,
            AppCompatTextView labelText,
            AppCompatTextView dateText,
            AppCompatTextView timeText,
            CardBinding section,
            AppCompatTextView footerText,
            AppCompatTextView noteText,
            AppCompatTextView hintText,
            AppCompatTextView extraText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.section = section;
        this.footerText = footerText;
        this.noteText = noteText;
        this.hintText = hintText;
        this.extraText = extraText;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static DetailsTextBinding bind(View rootView) {
        // Keeps the id currently being resolved so that, after any break, the thrown message names
        // the view that was absent rather than the last one found.
        int id;
        missingId: {
            id = ResourceIds.detailsTitle;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.detailsSubtitle;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.detailsValue;
            AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ResourceIds.detailsLabel;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.detailsDate;
            AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = ResourceIds.detailsTime;
            AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            // The section is found as a plain View and wrapped by CardBinding.bind, so checking
            // its inner views belongs to that class; this runs before the footer, note, hint and
            // extra ids are checked, so a failure inside CardBinding.bind surfaces first.
            id = ResourceIds.detailsSection;
            View section = ViewBindings.findChildViewById(rootView, id);
            if (section == null) {
                break missingId;
            }
            CardBinding binding_section = CardBinding.bind(section);

            id = ResourceIds.detailsFooter;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ResourceIds.detailsNote;
            AppCompatTextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = ResourceIds.detailsHint;
            AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ResourceIds.detailsExtra;
            AppCompatTextView extraText = ViewBindings.findChildViewById(rootView, id);
            if (extraText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed in is not a NestedScrollView,
            // after all eleven lookups have already succeeded.
            return new DetailsTextBinding((NestedScrollView) rootView, titleText, subtitleText,
                    valueText, labelText, dateText, timeText, binding_section, footerText,
                    noteText, hintText, extraText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DetailsTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // Inflates detached so the returned root is the layout itself, then attaches by hand;
        // attachToParent true with a null parent makes addView fail.
        View root = inflater.inflate(LayoutIds.detailsText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
