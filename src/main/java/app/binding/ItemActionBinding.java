/*
 * Binds a row layout with an icon, title, subtitle, badge, status icon and close, menu and confirm
 * buttons. inflate builds LayoutIds.itemAction and hands it to bind. bind checks eight child ids
 * in order and throws naming the first missing one, or else returns a binding whose fields are all
 * non-null. The one-argument inflate leaves the new root detached.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ItemActionBinding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout. It is cast only at construction, so a root of another
     * type passes every lookup and then fails with ClassCastException.
     */
    private final LinearLayout rootView;

    public final ImageView iconImage;

    public final ImageButton closeButton;

    public final TextView badgeText;

    public final TextView titleText;

    public final MaterialButton confirmButton;

    public final ImageButton menuButton;

    /**
     * Filled from the view whose id is primaryText, so the layout must keep that id for this field
     * to bind.
     */
    public final TextView subtitleText;

    public final ImageView statusIcon;

    private ItemActionBinding(LinearLayout rootView, ImageView iconImage, ImageButton closeButton,
            TextView badgeText, TextView titleText, MaterialButton confirmButton,
            ImageButton menuButton, TextView subtitleText, ImageView statusIcon) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.closeButton = closeButton;
        this.badgeText = badgeText;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.menuButton = menuButton;
        this.subtitleText = subtitleText;
        this.statusIcon = statusIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemActionBinding inflate(LayoutInflater inflater) {
        // With no parent, the root receives no parent layout params and must be added by the
        // caller.
        return inflate(inflater, null, false);
    }

    public static ItemActionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params here. A true attachToParent needs a non-null
        // parent for addView.
        View root = inflater.inflate(LayoutIds.itemAction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemActionBinding bind(View rootView) {
        int id;
        // The first null lookup breaks out of this block, leaving id set to the failing lookup for
        // the throw below.
        missingId: {
            id = ResourceIds.actionIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.closeButton;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ResourceIds.actionTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.actionConfirmButton;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = ResourceIds.actionMenuButton;
            ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = ResourceIds.primaryText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.statusIcon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            // badgeText is checked last although it is the third constructor argument. The check
            // order only decides which missing id is reported first.
            id = ResourceIds.badgeText;
            TextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, which differs from the lookup
            // order above.
            return new ItemActionBinding((LinearLayout) rootView, iconImage, closeButton, badgeText, titleText, confirmButton, menuButton, subtitleText, statusIcon);
        }
        // Resolves the last attempted id to its full resource name so the exception names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
