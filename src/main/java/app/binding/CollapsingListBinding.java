/*
 * Binds the collapsing-toolbar list screen, whose root is a CoordinatorLayout, to typed references
 * for its app bar, toolbar, list, search input, status texts, floating action button and a nested
 * search-bar binding. inflate and inflateWithParent build the view tree and pass it to bind, which
 * looks up each child in a fixed order and stops at the first one it cannot find. The search bar
 * is wrapped in an ItemImageBinding built from the view found under its id, so any check of that
 * inner layout is left to ItemImageBinding.bind. Callers reach all views through the public fields
 * once bind has returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solderex.common.view.recycler.EmptyRecyclerView;

import app.res.ResourceIds;
import app.res.LayoutIds;

public final class CollapsingListBinding implements ViewBinding {
    /**
     * Same object as the public coordinator field; both come from casting the view passed to bind.
     */
    private final CoordinatorLayout rootView;

    public final View contentContainer;

    public final FrameLayout fragmentContainer;

    public final AppBarLayout appBar;

    public final CoordinatorLayout coordinator;

    public final TextView emptyText;

    public final View loadingView;

    public final ItemImageBinding searchBar;

    public final FloatingActionButton fab;

    public final TextView countText;

    public final EditText searchInput;

    public final EmptyRecyclerView list;

    public final TextView statusText;

    public final Toolbar toolbar;

    public final CollapsingToolbarLayout collapsingToolbar;

    private CollapsingListBinding(
            CoordinatorLayout rootView,
            View contentContainer,
            FrameLayout fragmentContainer,
            AppBarLayout appBar,
            CoordinatorLayout coordinator,
            TextView emptyText,
            View loadingView,
            ItemImageBinding searchBar,
            FloatingActionButton fab,
            TextView countText,
            EditText searchInput,
            EmptyRecyclerView list,
            TextView statusText,
            Toolbar toolbar,
            CollapsingToolbarLayout collapsingToolbar) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.fragmentContainer = fragmentContainer;
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.emptyText = emptyText;
        this.loadingView = loadingView;
        this.searchBar = searchBar;
        this.fab = fab;
        this.countText = countText;
        this.searchInput = searchInput;
        this.list = list;
        this.statusText = statusText;
        this.toolbar = toolbar;
        this.collapsingToolbar = collapsingToolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static CollapsingListBinding bind(View rootView) {
        // Records the last id tried; a break leaves it pointing at the missing view, which
        // getResourceName turns into the package:type/name string used in the exception message.
        int id;
        missingId: {
            id = ResourceIds.contentContainer;
            View contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = ResourceIds.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = ResourceIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // Taken from the root by cast rather than by lookup, because findChildViewById
            // searches only the root's descendants; a root that is not a CoordinatorLayout fails
            // here with ClassCastException before the remaining ids are checked.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = ResourceIds.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ResourceIds.loadingView;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = ResourceIds.searchBar;
            View searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }
            // The nested binding is created as soon as its view is found, before the later ids are
            // checked, so an exception thrown by ItemImageBinding.bind escapes in place of this
            // method's missing-view message.
            ItemImageBinding binding_searchBar = ItemImageBinding.bind(searchBar);

            id = ResourceIds.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = ResourceIds.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            // The search field is looked up under the inputText id, the same id LinearItemBinding
            // uses for its infoText.
            id = ResourceIds.inputText;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = ResourceIds.list;
            EmptyRecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ResourceIds.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ResourceIds.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            // The root is cast a second time here for the private root field, giving getRoot() and
            // coordinator the same instance.
            return new CollapsingListBinding((CoordinatorLayout) rootView, contentContainer,
                    fragmentContainer, appBar, coordinator, emptyText, loadingView,
                    binding_searchBar, fab, countText, searchInput, list, statusText, toolbar,
                    collapsingToolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes a null parent, so the inflated root gets no layout params generated from a parent and
     * is never attached anywhere.
     */
    public static CollapsingListBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    public static CollapsingListBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent,
                                                          boolean attachToParent) {
        // Inflating detached and adding by hand returns the layout's own root; with attachToParent
        // true the parent must be non-null or addView fails.
        View root = inflater.inflate(LayoutIds.collapsingList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
