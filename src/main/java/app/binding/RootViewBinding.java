/*
 * Wraps a layout made of a single view with no children to look up, exposing that view as the
 * root, as the public rootView_ field and through three getter aliases.
 */
package app.binding;

import android.view.View;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class RootViewBinding implements ViewBinding {
    private final View rootView;

    public final View rootView_;

    private RootViewBinding(
            View rootView,
            View rootView_) {
        this.rootView = rootView;
        this.rootView_ = rootView_;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * requireNonNull runs while the arguments are evaluated, so a null view throws
     * NullPointerException with the message rootView before any binding exists; otherwise both
     * fields hold the same object.
     */
    public static RootViewBinding bind(View rootView) {
        return new RootViewBinding(
                rootView,
                Objects.requireNonNull(rootView, "rootView")
        );
    }

    /**
     * The names the list rows read the root under, each the single view this layout holds.
     */
    public View getTitleText() {
        return rootView;
    }

    public View getContainer() {
        return rootView;
    }

    public View getClickableView() {
        return rootView;
    }
}
