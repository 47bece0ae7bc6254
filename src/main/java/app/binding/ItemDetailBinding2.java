/*
 * Holds typed references to the views of the item detail layout, rooted in a FrameLayout. inflate
 * creates it from LayoutIds.itemDetail and hands the root to bind. bind finds each child in a
 * fixed order, stops at the first one missing, and only then builds the instance, so every field
 * is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * Binding for the item detail layout.
 */
public final class ItemDetailBinding2 implements ViewBinding {
    private final FrameLayout root;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final TextView valueText;

    private ItemDetailBinding2(
            @NonNull FrameLayout root,
            @NonNull ImageView icon,
            @NonNull ConstraintLayout container,
            @NonNull View divider,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull ImageView thumbnail,
            @NonNull TextView valueText
    ) {
        this.root = root;
        this.icon = icon;
        this.container = container;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.thumbnail = thumbnail;
        this.valueText = valueText;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemDetailBinding2 bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // A break leaves with id holding the id just tried. For example, if icon, container and
        // divider are found but the title is not, the message names ResourceIds.itemTitle.
        missingId: {
            id = ResourceIds.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // ResourceIds.contentContainer must resolve here to a ConstraintLayout, while
            // DetailsBinding casts the same id to LinearLayout. Each lookup searches only beneath
            // its own rootView, so the two layouts can use this id with different types.
            id = ResourceIds.contentContainer;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.itemTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.itemSubtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // Uses the same ResourceIds.image as ImageBinding and IconTextBinding, but stores the
            // view as thumbnail.
            id = ResourceIds.image;
            ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = ResourceIds.valueText;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // The root is cast only after all seven children are found; a root that is not a
            // FrameLayout throws ClassCastException.
            return new ItemDetailBinding2((FrameLayout) rootView, icon, container, divider, titleText,
                    subtitleText, thumbnail, valueText);
        }
        // Reached only by a break. The numeric id becomes its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemDetailBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates without attaching so that bind gets the new root rather than parent.
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(LayoutIds.itemDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
