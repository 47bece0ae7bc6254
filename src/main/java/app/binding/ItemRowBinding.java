/*
 * Binds a list row layout rooted in a LinearLayout to its title, icon and subtitle views, either
 * by inflating it first or by binding a root that already exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ItemRowBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView titleView;

    private ItemRowBinding(LinearLayout rootLayout, TextView titleView, ImageView iconView, TextView subtitleView) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * parent may be null only when attachToParent is false. inflate is called with attach false so
     * it returns the row root, not parent, before the optional addView.
     */
    public static ItemRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.itemRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemRowBinding bind(View root) {
        int id;
        id = ResourceIds.itemTitle;
        TextView titleView = (TextView) ViewBindings.findChildViewById(root, id);
        if (titleView != null) {
            id = ResourceIds.itemIcon;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(root, id);
            if (iconView != null) {
                // The subtitle uses the subtitleText id, the same id ChartScreenBinding2 and
                // DetailBinding2 read.
                id = ResourceIds.subtitleText;
                TextView subtitleView = (TextView) ViewBindings.findChildViewById(root, id);
                if (subtitleView != null) {
                    // The root is cast to LinearLayout only after all three children are found.
                    return new ItemRowBinding((LinearLayout) root, titleView, iconView, subtitleView);
                }
            }
        }
        // id holds the lookup that returned null, for example ResourceIds.itemIcon when the title
        // exists but the icon does not.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
