/*
 * Binds a LinearLayout item with a label, an image and an info text. inflate builds the tree and
 * passes it to bind, which checks the three ids in order label, image, info and throws naming the
 * first one missing, so a caller gets either all three views or none.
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

import app.res.ResourceIds;
import app.res.LayoutIds;

public final class LinearItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView labelText;

    public final ImageView imageView;

    public final TextView infoText;

    private LinearItemBinding(
            LinearLayout rootView,
            TextView labelText,
            ImageView imageView,
            TextView infoText) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.imageView = imageView;
        this.infoText = infoText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LinearItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.linearLabel;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.linearImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // infoText is resolved under the inputText id, shared with CollapsingListBinding's
            // searchInput, so the same id name maps to a TextView here and an EditText there.
            id = ResourceIds.inputText;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound root is not a LinearLayout.
            return new LinearItemBinding((LinearLayout) rootView, labelText, imageView, infoText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static LinearItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // Inflates detached so the layout's own root is returned; attachToParent true requires a
        // non-null parent for addView.
        View root = inflater.inflate(LayoutIds.linearItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
