/*
 * Holds typed references to the views of the detail-content layout, whose root is a FrameLayout.
 * inflate builds the layout from LayoutIds.detailContent and hands the new root to bind. bind
 * looks up each child by resource ID, throws a NullPointerException naming the first ID it cannot
 * find, and then calls the private constructor. The included panel is wrapped in its own
 * RootViewBinding during bind. Both entry points end in the same lookups, so a view inflated
 * elsewhere can be passed straight to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class DetailContentBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final LinearLayout layoutContent;
    public final TextView title;
    public final TextView subtitle;
    public final TextView label;
    public final ImageView icon;
    public final ImageView image;
    public final ImageView badge;
    /**
     * Binding for the included sub-layout, made in bind from the view found under
     * ResourceIds.includedPanel.
     */
    public final RootViewBinding includedPanel;
    public final TextView footer;

    private DetailContentBinding(FrameLayout rootView, LinearLayout layoutContent, TextView title, TextView subtitle,
            TextView label, ImageView icon, ImageView image, ImageView badge, RootViewBinding includedPanel,
            TextView footer) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.icon = icon;
        this.image = image;
        this.badge = badge;
        this.includedPanel = includedPanel;
        this.footer = footer;
    }

    /**
     * The parent is given to the inflater only so it can supply layout parameters, because
     * attachToRoot is passed as false. Attaching is done by hand afterwards, so attachToParent
     * true with a null parent throws from addView.
     */
    public static DetailContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.detailContent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches below rootView, never rootView itself, and the lookups run in field
     * order. A layout lacking both subtitleText and footerText therefore fails on subtitleText.
     */
    public static DetailContentBinding bind(View rootView) {
        // The single id variable is reset before every lookup, so each error message names the ID
        // that just failed.
        int id = ResourceIds.contentLayout;
        LinearLayout layoutContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.headlineText;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.subtitleText;
        TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.bodyText;
        TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.iconImage;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.mainImage;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.badgeImage;
        ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (badge == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.includedPanel;
        // Kept as a plain View because only RootViewBinding.bind uses it; the binding it returns
        // is stored, not this view.
        View includedPanel = ViewBindings.findChildViewById(rootView, id);
        if (includedPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        RootViewBinding binding_includedPanel = RootViewBinding.bind(includedPanel);
        id = ResourceIds.footerText;
        TextView footer = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (footer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root is cast last, so a root that is not a FrameLayout throws ClassCastException
        // only after every child lookup has succeeded.
        return new DetailContentBinding((FrameLayout) rootView, layoutContent, title, subtitle, label, icon, image, badge,
                binding_includedPanel, footer);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The names the list row reads these views under.
     */
    public ImageView getPreviewSmallImageView() {
        // The small preview maps to badge, the view found under ResourceIds.badgeImage.
        return badge;
    }

    /**
     * The large preview maps to image, the view found under ResourceIds.mainImage.
     */
    public ImageView getPreviewLargeImageView() {
        return image;
    }
}
