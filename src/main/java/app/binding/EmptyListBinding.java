/*
 * Holds typed references to the views of a list layout with an empty state, rooted in a
 * RelativeLayout. inflate creates the layout from LayoutIds.emptyList and passes its root to bind.
 * bind finds each required child in a fixed order and wraps the empty-state view in its own
 * EmptyStateBinding. Only then does it call the private constructor, so no field of a built
 * instance is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.solderex.common.view.recycler.EmptyRecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * Binding for the list layout with an empty state.
 */
public final class EmptyListBinding implements ViewBinding {
    /**
     * bind casts the view it is given to RelativeLayout, so a root of another type throws
     * ClassCastException.
     */
    private final RelativeLayout root;
    @NonNull
    public final MaterialButton retryButton;
    @NonNull
    public final ImageView emptyIcon;
    @NonNull
    public final EmptyStateBinding contentBinding;
    @NonNull
    public final LinearLayout listLayout;
    @NonNull
    public final EmptyRecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    private EmptyListBinding(
            @NonNull RelativeLayout root,
            @NonNull MaterialButton retryButton,
            @NonNull ImageView emptyIcon,
            @NonNull EmptyStateBinding contentBinding,
            @NonNull LinearLayout listLayout,
            @NonNull EmptyRecyclerView recyclerView,
            @NonNull SwipeRefreshLayout refreshLayout
    ) {
        this.root = root;
        this.retryButton = retryButton;
        this.emptyIcon = emptyIcon;
        this.contentBinding = contentBinding;
        this.listLayout = listLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static EmptyListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // A failed lookup breaks here with id set to the id just tried, so the throw below names
        // the first missing view. For example, if the button and the icon exist but the
        // empty-state view does not, the message carries the name of ResourceIds.emptyState.
        missingId: {
            id = ResourceIds.retryButton;
            MaterialButton retryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = ResourceIds.emptyIcon;
            ImageView emptyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (emptyIcon == null) {
                break missingId;
            }

            id = ResourceIds.emptyState;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            // contentView is passed on only after its null check. The field keeps the sub-binding,
            // not the raw view.
            EmptyStateBinding contentBinding = EmptyStateBinding.bind(contentView);

            id = ResourceIds.listLayout;
            LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = ResourceIds.recyclerView;
            // The view under ResourceIds.recyclerView must be an EmptyRecyclerView; a view of
            // another type throws ClassCastException here.
            EmptyRecyclerView recyclerView = (EmptyRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.refreshLayout;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // rootView is cast only after all six children are found.
            return new EmptyListBinding((RelativeLayout) rootView, retryButton, emptyIcon,
                    contentBinding, listLayout, recyclerView, refreshLayout);
        }
        // Reached only by a break. The numeric id becomes its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static EmptyListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates without attaching, so the inflater returns the new root rather than parent, and
        // parent only lends layout parameters. The root is added by hand afterwards.
        // attachToParent true with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(LayoutIds.emptyList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
