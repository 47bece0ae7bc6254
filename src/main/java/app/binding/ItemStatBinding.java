/*
 * Binds a stat row with logo, icon and badge images, title, subtitle, value, label, count and date
 * texts, and a footer. Only bind exists, so the caller must supply a view already inflated from
 * the matching layout. bind checks ten child ids in order and throws naming the first missing one.
 * The root is used twice, as the private root and as itemLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

public final class ItemStatBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * Same object as the root. It is assigned by cast because ViewBindings.findChildViewById
     * searches only below the given view.
     */
    public final LinearLayout itemLayout;

    public final ImageView iconImage;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView valueText;

    public final LinearLayout footerLayout;

    public final ImageView badgeImage;

    public final TextView labelText;

    public final TextView countText;

    public final ImageView logoImage;

    public final TextView dateText;

    private ItemStatBinding(LinearLayout rootView, LinearLayout itemLayout, ImageView iconImage,
            TextView titleText, TextView subtitleText, TextView valueText,
            LinearLayout footerLayout, ImageView badgeImage, TextView labelText,
            TextView countText, ImageView logoImage, TextView dateText) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerLayout = footerLayout;
        this.badgeImage = badgeImage;
        this.labelText = labelText;
        this.countText = countText;
        this.logoImage = logoImage;
        this.dateText = dateText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a LinearLayout. The cast inside happens after the logo and title checks, so
     * a root of another type gets the missing-id error if either is absent, and ClassCastException
     * otherwise.
     */
    public static ItemStatBinding bind(View rootView) {
        int id;
        // The first null lookup breaks out here, and id keeps the failing value for the message.
        missingId: {
            id = ResourceIds.logoImage;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ResourceIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root view itself also serves as the item layout.
            LinearLayout itemLayout = (LinearLayout) rootView;

            // The remaining eight lookups run in this order, so with several views missing only
            // the earliest one is named.
            id = ResourceIds.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ResourceIds.footerLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ResourceIds.badgeImage;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = ResourceIds.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            // ItemHeaderBinding also looks up the dateText id, but each search stays within its
            // own root, so the layouts do not interfere.
            id = ResourceIds.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            // itemLayout and the first argument are both the root, cast twice to the same type.
            return new ItemStatBinding((LinearLayout) rootView, itemLayout, iconImage, titleText, subtitleText, valueText, footerLayout, badgeImage, labelText, countText, logoImage, dateText);
        }
        // Converts the last attempted id into its full resource name so the exception identifies
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
