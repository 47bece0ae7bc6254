/*
 * Binds a FrameLayout item holding an image, a delete button and a label, and adds getter aliases
 * that return those same three views. inflate feeds the newly built tree to bind, which checks the
 * ids in the order image, button, label and throws naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.LayoutIds;

public final class FrameItemBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView imageView;

    public final ImageButton deleteButton;

    public final TextView labelText;

    private FrameItemBinding(
            FrameLayout rootView,
            ImageView imageView,
            ImageButton deleteButton,
            TextView labelText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.deleteButton = deleteButton;
        this.labelText = labelText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FrameItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.frameImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The delete button is looked up under the actionButton id, the id ActionRowBinding
            // uses for its editButton.
            id = ResourceIds.actionButton;
            ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = ResourceIds.frameLabel;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a FrameLayout, even with all
            // three children present.
            return new FrameItemBinding((FrameLayout) rootView, imageView, deleteButton,
                    labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FrameItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // Inflating detached returns the item's own root; attaching afterwards needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.frameItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The names the list row reads these views under.
     */
    public ImageButton getButton() {
        return deleteButton;
    }

    /**
     * Returns the same object as the public imageView field, not a copy; getTitle likewise returns
     * labelText itself.
     */
    public ImageView getIcon() {
        return imageView;
    }

    public TextView getTitle() {
        return labelText;
    }
}
