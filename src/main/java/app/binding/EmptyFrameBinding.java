/*
 * Binds a layout that is only an empty FrameLayout. There are no child fields: bind checks the
 * root for null and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import app.res.LayoutIds;

public final class EmptyFrameBinding implements ViewBinding {
    private final FrameLayout rootView;

    private EmptyFrameBinding(
            FrameLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyFrameBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false returns the FrameLayout itself for bind. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.emptyFrame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyFrameBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with message rootView. A root of another type
        // fails the FrameLayout cast.
        return new EmptyFrameBinding((FrameLayout) Objects.requireNonNull(rootView, "rootView"));
    }
}
