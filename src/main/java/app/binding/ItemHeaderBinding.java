/*
 * Binds a header row with a title, three lines of text, a container, left and right icons, a menu
 * button and a nested pair of action images. inflate builds LayoutIds.itemHeader and passes it to
 * bind. bind checks nine ids in order, wraps the headerActions view in an ImagePairBinding, and
 * throws naming the first missing id. getSymbolTextView exposes tertiaryText under the name the
 * list row uses.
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

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ItemHeaderBinding implements ViewBinding {
    /**
     * Returned by getRoot as a FrameLayout. It is cast only when the constructor is called, after
     * every lookup succeeds.
     */
    private final FrameLayout rootView;

    public final TextView tertiaryText;

    public final FrameLayout containerLayout;

    /**
     * Wraps the view found under the headerActions id, so the two action images are reached
     * through this nested binding.
     */
    public final ImagePairBinding actionsBinding;

    public final TextView titleText;

    public final TextView primaryText;

    /**
     * Filled from the view whose id is dateText.
     */
    public final TextView secondaryText;

    public final ImageButton menuButton;

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    private ItemHeaderBinding(FrameLayout rootView, TextView tertiaryText,
            FrameLayout containerLayout, ImagePairBinding actionsBinding, TextView titleText,
            TextView primaryText, TextView secondaryText, ImageButton menuButton,
            ImageView leftIcon, ImageView rightIcon) {
        this.rootView = rootView;
        this.tertiaryText = tertiaryText;
        this.containerLayout = containerLayout;
        this.actionsBinding = actionsBinding;
        this.titleText = titleText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.menuButton = menuButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params without attaching. A true attachToParent needs a
        // non-null parent for addView.
        View root = inflater.inflate(LayoutIds.itemHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemHeaderBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still holding the failing value.
        missingId: {
            id = ResourceIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.containerLayout;
            FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = ResourceIds.leftIcon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = ResourceIds.rightIcon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            // The include is first found as a plain View so that a missing include reports its own
            // id, and only then is it handed to ImagePairBinding.bind.
            id = ResourceIds.headerActions;
            View actionsBinding = ViewBindings.findChildViewById(rootView, id);
            if (actionsBinding == null) {
                break missingId;
            }
            ImagePairBinding actionsBinding_binding = ImagePairBinding.bind(actionsBinding);

            id = ResourceIds.menuButton;
            ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = ResourceIds.primaryText;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            // The dateText id feeds the secondaryText field, so renaming either side breaks this
            // pairing.
            id = ResourceIds.dateText;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = ResourceIds.tertiaryText;
            TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryText == null) {
                break missingId;
            }

            // Constructor order differs from lookup order. tertiaryText, found last, is the second
            // argument here.
            return new ItemHeaderBinding((FrameLayout) rootView, tertiaryText, containerLayout, actionsBinding_binding, titleText, primaryText, secondaryText, menuButton, leftIcon, rightIcon);
        }
        // Resolves the last attempted id into a full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The names the list row reads these views under.
     */
    public TextView getSymbolTextView() {
        // Returns the same object as the public tertiaryText field.
        return tertiaryText;
    }
}
