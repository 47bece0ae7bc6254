/*
 * Binds a FrameLayout card that shows a value, a title and a subtitle as three TextViews. inflate
 * inflates the stats layout, optionally adds it to parent, and calls bind, which requires all
 * three children and throws a NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatsBinding2 implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView valueView;

    public final TextView titleView;

    public final TextView subtitleView;

    private StatsBinding2(FrameLayout rootView, TextView valueView, TextView titleView,
            TextView subtitleView) {
        this.rootView = rootView;
        this.valueView = valueView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static StatsBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets parent for layout params but does not attach; attachToParent true adds
        // the view afterwards and needs a non-null parent.
        View root = inflater.inflate(LayoutIds.stats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StatsBinding2 bind(View rootView) {
        int id;
        // Lookups run value, title, subtitle, with id set before each; a null result exits the
        // nested block with that id kept. Example: value found, title null, so the message names
        // statsTitle and subtitle is never looked up.
        missingId: {
            id = ResourceIds.statsValue;
            TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueView != null) {
                id = ResourceIds.statsTitle;
                TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleView != null) {
                    id = ResourceIds.statsSubtitle;
                    TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleView == null) {
                        break missingId;
                    }

                    return new StatsBinding2((FrameLayout) rootView, valueView, titleView, subtitleView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
