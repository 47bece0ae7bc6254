/*
 * Binds a header row whose root is a LinearLayout to its title, icon, value, label and footer
 * texts and a right column. It offers only bind, so the root is always inflated elsewhere. Lookups
 * run in a fixed order, and the first id that comes back null is named in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

public final class HeaderBinding implements ViewBinding {
    /**
     * Same object as leftColumn; both come from the one cast of the root in bind.
     */
    private final LinearLayout rootLayout;

    public final TextView footerText;
    public final TextView labelText;
    public final LinearLayout leftColumn;
    public final LinearLayout rightColumn;
    public final TextView titleView;
    public final TextView valueText;
    public final ImageView iconView;

    /**
     * Takes the root and the left column as separate parameters, although bind passes the same
     * view to both.
     */
    private HeaderBinding(LinearLayout rootLayout, TextView titleView, ImageView iconView, TextView valueText,
                          TextView labelText, LinearLayout leftColumn, LinearLayout rightColumn, TextView footerText) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.iconView = iconView;
        this.valueText = valueText;
        this.labelText = labelText;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.footerText = footerText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static HeaderBinding bind(View root) {
        int id;
        id = ResourceIds.headerTitle;
        TextView titleView = (TextView) ViewBindings.findChildViewById(root, id);
        if (titleView != null) {
            id = ResourceIds.headerIcon;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(root, id);
            if (iconView != null) {
                id = ResourceIds.headerValue;
                TextView valueText = (TextView) ViewBindings.findChildViewById(root, id);
                if (valueText != null) {
                    id = ResourceIds.headerLabel;
                    TextView labelText = (TextView) ViewBindings.findChildViewById(root, id);
                    if (labelText != null) {
                        // The root is cast before rightColumn is looked up and is passed as both
                        // rootLayout and leftColumn, so getRoot() and leftColumn return the same
                        // LinearLayout.
                        LinearLayout rootLayout = (LinearLayout) root;
                        id = ResourceIds.rightColumn;
                        LinearLayout rightColumn = (LinearLayout) ViewBindings.findChildViewById(root, id);
                        if (rightColumn != null) {
                            id = ResourceIds.headerFooter;
                            TextView footerText = (TextView) ViewBindings.findChildViewById(root, id);
                            if (footerText != null) {
                                return new HeaderBinding(rootLayout, titleView, iconView, valueText, labelText, rootLayout, rightColumn, footerText);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. Example: if the title and icon are found but
        // the value text is missing, id stays at ResourceIds.headerValue and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
