/*
 * Binds an image cell whose FrameLayout root holds an ImageView and a caption TextView. Only bind
 * is offered, so the root must come from elsewhere. bind looks up the two children in order,
 * throws on the first one missing, and reuses the root as overlayContainer.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

public final class ItemImageBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView imageView;
    public final TextView captionText;
    public final FrameLayout overlayContainer;

    private ItemImageBinding(FrameLayout rootView, ImageView imageView, TextView captionText,
            FrameLayout overlayContainer) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.captionText = captionText;
        this.overlayContainer = overlayContainer;
    }

    public static ItemImageBinding bind(View rootView) {
        int id = ResourceIds.imageView;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.captionText;
        TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // overlayContainer is not a separate child but the same object as the root, so views added
        // to it are added to the root FrameLayout.
        FrameLayout overlayContainer = (FrameLayout) rootView;
        return new ItemImageBinding((FrameLayout) rootView, imageView, captionText, overlayContainer);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
