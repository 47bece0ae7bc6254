/*
 * Binds a FrameLayout whose one required child is an EmptyRecyclerView. inflate builds it from
 * LayoutIds.recyclerFrame and passes the root to bind, which checks the single lookup directly and
 * throws with the id's resource name if it is absent.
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

import com.solderex.common.view.recycler.EmptyRecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class RecyclerFrameBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final EmptyRecyclerView recyclerView;

    private RecyclerFrameBinding(
            FrameLayout rootView,
            EmptyRecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerFrameBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attachment, so no parent layout params apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerFrameBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(LayoutIds.recyclerFrame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerFrameBinding bind(@NonNull View rootView) {
        // With only one child, the labelled-block pattern is replaced by a plain check.
        // findChildViewById still searches only below the root.
        int recyclerViewId = ResourceIds.recyclerView;
        EmptyRecyclerView recyclerView = (EmptyRecyclerView) ViewBindings.findChildViewById(rootView, recyclerViewId);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(recyclerViewId));
        }
        // The root is cast to FrameLayout after the recycler is found, so a wrong root type throws
        // only then.
        return new RecyclerFrameBinding((FrameLayout) rootView, recyclerView);
    }
}
