/*
 * Holds typed references to the five TextViews of the item-stats layout, whose root is a
 * LinearLayout. inflate creates the layout from LayoutIds.itemStats and passes its root to bind,
 * and bind can also be called on a view inflated elsewhere. bind looks up each TextView in field
 * order and throws a NullPointerException naming the first ID it cannot find. It casts the root
 * only at the end.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ItemStatsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;
    public final TextView valueText;
    public final TextView unitText;

    private ItemStatsBinding(LinearLayout rootView, TextView primaryText, TextView secondaryText, TextView tertiaryText,
            TextView valueText, TextView unitText) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.valueText = valueText;
        this.unitText = unitText;
    }

    /**
     * The parent is given to the inflater only for layout parameters, with attachToRoot false.
     * Attaching, when asked for, happens through addView and needs a non-null parent.
     */
    public static ItemStatsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.itemStats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemStatsBinding bind(View rootView) {
        // Each cast assumes the view found is a TextView; another view type with the same ID
        // throws ClassCastException.
        int id = ResourceIds.primaryText;
        TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (primaryText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.secondaryText;
        TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (secondaryText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.tertiaryText;
        TextView tertiaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tertiaryText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // valueText is read from ResourceIds.statValueText, not from an ID named after the field.
        id = ResourceIds.statValueText;
        TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.unitText;
        TextView unitText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (unitText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // A root that is not a LinearLayout throws ClassCastException here, after all five lookups
        // have passed.
        return new ItemStatsBinding((LinearLayout) rootView, primaryText, secondaryText, tertiaryText, valueText,
                unitText);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
