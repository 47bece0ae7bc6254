/*
 * Binds an info row whose LinearLayout root holds a name text, a divider view, a detail text and
 * an action text. bind looks up the children in order and throws a NullPointerException naming the
 * first missing ID; there is no inflate method, so the root must come from elsewhere. Three
 * accessors expose some fields under other names.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

public final class ItemInfoBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView nameText;
    public final View divider;
    public final TextView detailText;
    public final LinearLayout actionRow;
    public final TextView actionText;

    private ItemInfoBinding(LinearLayout rootView, TextView nameText, View divider, TextView detailText,
            LinearLayout actionRow, TextView actionText) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.divider = divider;
        this.detailText = detailText;
        this.actionRow = actionRow;
        this.actionText = actionText;
    }

    /**
     * Lookups search only below rootView, and each cast assumes the matched type.
     */
    public static ItemInfoBinding bind(View rootView) {
        int id = ResourceIds.nameText;
        TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.divider;
        // The divider is kept as a plain View, so any view type with that ID is accepted.
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.detailText;
        TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (detailText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // actionRow is the root itself, not a looked-up child, so actionRow and getRoot() are one
        // object.
        LinearLayout actionRow = (LinearLayout) rootView;
        id = ResourceIds.actionText;
        TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (actionText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new ItemInfoBinding((LinearLayout) rootView, nameText, divider, detailText, actionRow, actionText);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The names the list row reads these views under.
     */
    public LinearLayout getStockContainer() {
        // Returns actionRow, which is the root LinearLayout.
        return actionRow;
    }

    /**
     * Returns the divider view, not a text view.
     */
    public View getChangeView() {
        return divider;
    }

    /**
     * Returns nameText, the view found under ResourceIds.nameText.
     */
    public TextView getChangeTextView() {
        return nameText;
    }
}
