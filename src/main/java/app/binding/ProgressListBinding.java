/*
 * Binds a LinearLayout holding a progress bar, an EmptyRecyclerView and a toolbar. inflate builds
 * the tree from LayoutIds.progressListLayout and passes the root to bind, which looks the three
 * children up in that order. It throws NullPointerException naming the first missing id and builds
 * the instance only after all are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solderex.common.view.recycler.EmptyRecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ProgressListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ProgressBar progressBar;
    public final EmptyRecyclerView recyclerView;
    public final Toolbar toolbar;

    private ProgressListBinding(
            LinearLayout rootView,
            ProgressBar progressBar,
            EmptyRecyclerView recyclerView,
            Toolbar toolbar
    ) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is neither given parent layout params nor
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false returns the LinearLayout itself for bind. With attachToParent true, parent must be
        // non-null for addView.
        View root = inflater.inflate(LayoutIds.progressListLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressListBinding bind(@NonNull View rootView) {
        ProgressBar progressBar = null;
        EmptyRecyclerView recyclerView = null;
        Toolbar toolbar = null;

        // A missing required view breaks out with its id, which is reported below.
        int id;
        lookup:
        {
            // Lookup order is progress bar, recycler, toolbar. If several are missing, only the
            // first in this order is reported.
            id = ResourceIds.progressBar;
            progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break lookup;
            }

            id = ResourceIds.recyclerView;
            recyclerView = (EmptyRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break lookup;
            }

            id = ResourceIds.toolbar;
            toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break lookup;
            }

            // The root is cast to LinearLayout only after every child resolved. A root of another
            // type fails here with ClassCastException.
            return new ProgressListBinding((LinearLayout) rootView, progressBar, recyclerView, toolbar);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
