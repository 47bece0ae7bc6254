/*
 * Holds typed references to a RelativeLayout-rooted list layout that carries an ad banner. inflate
 * creates it from LayoutIds.recyclerAd and passes the root to bind. bind finds the ad container,
 * the AdView, the empty-state view, the recycler and the refresh layout in that order. It wraps
 * the empty-state view in an EmptyStateBinding and builds the instance only once all five are
 * present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.solderex.common.view.recycler.EmptyRecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * Binding for the list layout with an ad banner.
 */
public final class RecyclerAdBinding implements ViewBinding {
    private final RelativeLayout root;
    /**
     * Found under ResourceIds.adContainer; adView is looked up separately by its own id.
     */
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final AdView adView;
    @NonNull
    public final EmptyStateBinding contentBinding;
    @NonNull
    public final EmptyRecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    private RecyclerAdBinding(
            @NonNull RelativeLayout root,
            @NonNull FrameLayout container,
            @NonNull AdView adView,
            @NonNull EmptyStateBinding contentBinding,
            @NonNull EmptyRecyclerView recyclerView,
            @NonNull SwipeRefreshLayout refreshLayout
    ) {
        this.root = root;
        this.container = container;
        this.adView = adView;
        this.contentBinding = contentBinding;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerAdBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // A break leaves with id holding the id just tried. If the container is found but the
        // AdView is not, the message names ResourceIds.adView.
        missingId: {
            id = ResourceIds.adContainer;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.adView;
            // The view under ResourceIds.adView must be an AdView, or the cast throws
            // ClassCastException.
            AdView adView = (AdView) ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }

            id = ResourceIds.emptyState;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            // The sub-binding is built only after the null check, so it never receives a null
            // view.
            EmptyStateBinding contentBinding = EmptyStateBinding.bind(contentView);

            id = ResourceIds.recyclerView;
            EmptyRecyclerView recyclerView = (EmptyRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.refreshLayout;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // rootView is cast only after every child is found.
            return new RecyclerAdBinding((RelativeLayout) rootView, container, adView, contentBinding,
                    recyclerView, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RecyclerAdBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates without attaching so that bind gets the new root. When attachToParent is true,
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(LayoutIds.recyclerAd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
