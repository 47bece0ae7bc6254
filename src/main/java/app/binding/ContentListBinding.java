/*
 * Binds the list screen layout to typed fields: a toolbar child wrapped in its own
 * ItemImageBinding, an add button and an EmptyRecyclerView. inflate builds the layout and hands it
 * to bind, which finds each child by id in a fixed order and either returns a full binding or
 * throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solderex.common.view.recycler.EmptyRecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentListBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ItemImageBinding toolbarLayout;

    public final FloatingActionButton addButton;

    public final EmptyRecyclerView recyclerView;

    private ContentListBinding(RelativeLayout rootView, ItemImageBinding toolbarLayout,
            FloatingActionButton addButton, EmptyRecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.addButton = addButton;
        this.recyclerView = recyclerView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ContentListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with the parent but unattached lets the inflater take layout params from it;
        // when attachToParent is true the view is added explicitly, so parent must then be
        // non-null.
        View root = inflater.inflate(LayoutIds.contentList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContentListBinding bind(View rootView) {
        int id;
        // id is updated before each lookup, so leaving this block by break or by a missing toolbar
        // keeps the failing id. Example: toolbar and add button found but recycler null, so the
        // exception names recyclerView.
        missingId: {
            id = ResourceIds.toolbarLayout;
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout != null) {
                ItemImageBinding binding_toolbarLayout = ItemImageBinding.bind(toolbarLayout);
                id = ResourceIds.addButton;
                FloatingActionButton addButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
                if (addButton == null) {
                    break missingId;
                }

                id = ResourceIds.recyclerView;
                EmptyRecyclerView recyclerView = (EmptyRecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (recyclerView == null) {
                    break missingId;
                }

                // The root is cast to RelativeLayout, so any other root type fails here.
                return new ContentListBinding((RelativeLayout) rootView, binding_toolbarLayout, addButton,
                        recyclerView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
