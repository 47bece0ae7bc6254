/*
 * Binds a FrameLayout root holding one required ImageView; there is no inflate method, so bind
 * must be given a view inflated elsewhere.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

public final class ImageOverlayBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView imageView;
    public final FrameLayout container;

    private ImageOverlayBinding(FrameLayout rootView, ImageView imageView, FrameLayout container) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.container = container;
    }

    /**
     * Throws a NullPointerException naming the ID if ResourceIds.imageView is not found below
     * rootView.
     */
    public static ImageOverlayBinding bind(View rootView) {
        int id = ResourceIds.imageView;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // container is the root cast a second time, so container and getRoot() return the same
        // FrameLayout; a root of any other type throws ClassCastException.
        FrameLayout container = (FrameLayout) rootView;
        return new ImageOverlayBinding((FrameLayout) rootView, imageView, container);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
