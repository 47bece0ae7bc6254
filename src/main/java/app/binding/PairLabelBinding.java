/*
 * Binds a LinearLayout row holding a title TextView and a value TextView. inflate inflates the row
 * layout and hands it to bind, which looks up the title and then the value by id, and throws a
 * NullPointerException naming whichever id it failed to find first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PairLabelBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView titleView;

    public final TextView valueView;

    private PairLabelBinding(LinearLayout rootView, TextView titleView,
            TextView valueView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.valueView = valueView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PairLabelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.pairLabel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PairLabelBinding bind(View rootView) {
        int id;
        // id tracks the lookup in progress: a missing title falls out of the block with id still
        // pairTitle, a missing value breaks out with id pairValue, and either way the message
        // below names it.
        missingId: {
            id = ResourceIds.pairTitle;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                id = ResourceIds.pairValue;
                TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (valueView == null) {
                    break missingId;
                }

                // Both children were found; the root is cast to LinearLayout.
                return new PairLabelBinding((LinearLayout) rootView, titleView, valueView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The names the list row reads these views under.
     */
    public TextView getValueTextView() {
        // Returns the same TextView as the public valueView field.
        return valueView;
    }
}
