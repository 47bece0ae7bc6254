/*
 * Binds the list screen, whose FrameLayout root holds an empty-state TextView, an
 * EmptyRecyclerView, an included toolbar panel and a footer TextView. inflate creates the layout
 * from LayoutIds.listScreen and passes its root to bind. bind looks up the children in order,
 * throws on the first missing ID, and wraps the toolbar panel in its own RootViewBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

import com.solderex.common.view.recycler.EmptyRecyclerView;

public final class ListScreenBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView emptyText;
    /**
     * Typed as the library's EmptyRecyclerView; the view under ResourceIds.recyclerView must be of
     * that class or the cast in bind fails.
     */
    public final EmptyRecyclerView recyclerView;
    public final RootViewBinding toolbarPanel;
    public final TextView footerText;

    private ListScreenBinding(FrameLayout rootView, TextView emptyText, EmptyRecyclerView recyclerView,
            RootViewBinding toolbarPanel, TextView footerText) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.toolbarPanel = toolbarPanel;
        this.footerText = footerText;
    }

    /**
     * attachToParent true with a null parent throws from addView.
     */
    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListScreenBinding bind(View rootView) {
        int id = ResourceIds.emptyText;
        TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (emptyText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.recyclerView;
        EmptyRecyclerView recyclerView = (EmptyRecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.toolbarPanel;
        // Kept as a plain View until it is handed to RootViewBinding.bind; only the resulting
        // binding is stored.
        View toolbarPanel = ViewBindings.findChildViewById(rootView, id);
        if (toolbarPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        RootViewBinding binding_toolbarPanel = RootViewBinding.bind(toolbarPanel);
        id = ResourceIds.footerText;
        TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The FrameLayout cast on the root comes last, after every child lookup has succeeded.
        return new ListScreenBinding((FrameLayout) rootView, emptyText, recyclerView, binding_toolbarPanel,
                footerText);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
