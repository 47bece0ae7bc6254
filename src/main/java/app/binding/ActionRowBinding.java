/*
 * Wraps an inflated action row whose root is a LinearLayout, holding direct references to its two
 * text views and two image buttons so callers avoid repeated view lookups. inflate builds the view
 * tree and hands it to bind, which resolves every child by id and either returns a fully populated
 * binding or throws naming the first view it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.LayoutIds;

public final class ActionRowBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final ImageButton editButton;

    public final ImageButton deleteButton;

    private ActionRowBinding(
            LinearLayout rootView,
            TextView titleText,
            TextView subtitleText,
            ImageButton editButton,
            ImageButton deleteButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.editButton = editButton;
        this.deleteButton = deleteButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActionRowBinding bind(View rootView) {
        // Holds the id most recently tried, so after a break the exception names exactly the view
        // that failed; lookups run in field order, so with both buttons absent the message reports
        // the actionButton id.
        int id;
        missingId: {
            id = ResourceIds.rowTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.rowSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.actionButton;
            ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            id = ResourceIds.secondaryButton;
            ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed in is not a LinearLayout, even
            // when every child was found.
            return new ActionRowBinding((LinearLayout) rootView, titleText, subtitleText,
                    editButton, deleteButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActionRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // Inflating with attachToParent false still lets a non-null parent supply layout params
        // and returns the layout's own root rather than the parent; the manual addView then needs
        // parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(LayoutIds.actionRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
