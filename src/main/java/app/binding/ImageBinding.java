/*
 * Wraps a FrameLayout-rooted layout holding one ImageView. inflate creates it from
 * LayoutIds.image, and bind finds the image or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * Binding for a layout holding a single image.
 */
public final class ImageBinding implements ViewBinding {
    private final FrameLayout root;
    @NonNull
    public final ImageView image;

    private ImageBinding(
            @NonNull FrameLayout root,
            @NonNull ImageView image
    ) {
        this.root = root;
        this.image = image;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageBinding bind(@NonNull View rootView) {
        // With only one required child, a plain if takes the place of a labeled block. A missing
        // view still yields a NullPointerException naming ResourceIds.image.
        int id = ResourceIds.image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast runs only once the image is found.
        return new ImageBinding((FrameLayout) rootView, image);
    }

    @NonNull
    public static ImageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates without attaching so that bind gets the new root. attachToParent true requires
        // a non-null parent.
        View root = inflater.inflate(LayoutIds.image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
