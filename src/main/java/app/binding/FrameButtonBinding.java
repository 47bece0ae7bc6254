/*
 * Binds a FrameLayout holding a container frame and a Material button. inflate builds the tree
 * from LayoutIds.frameButton and passes its root to bind. bind finds the container, then the
 * button, and throws with the resource name of the first one missing before casting the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class FrameButtonBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout layoutContainer;
    public final MaterialButton actionButton;

    private FrameButtonBinding(
            FrameLayout rootView,
            FrameLayout layoutContainer,
            MaterialButton actionButton
    ) {
        this.rootView = rootView;
        this.layoutContainer = layoutContainer;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameButtonBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false makes inflate return the layout root, not parent. The later addView needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.frameButton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameButtonBinding bind(@NonNull View rootView) {
        FrameLayout layoutContainer = null;
        MaterialButton actionButton = null;

        // A missing required view breaks out with its id, which is reported below.
        int id;
        lookup:
        {
            // Checked before the button, so if both are missing the message names
            // ResourceIds.layoutContainer and the button is never searched for.
            id = ResourceIds.layoutContainer;
            layoutContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutContainer == null) {
                break lookup;
            }

            id = ResourceIds.actionButton;
            actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break lookup;
            }

            // Reached only when both lookups succeeded. The root cast comes last, so a root that
            // is not a FrameLayout throws only here.
            return new FrameButtonBinding((FrameLayout) rootView, layoutContainer, actionButton);
        }
        // getResourceName turns the id left by the break into its readable name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
