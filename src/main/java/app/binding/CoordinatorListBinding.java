/*
 * Binds a screen whose root is a CoordinatorLayout holding an app bar, two AutoCompleteTextView
 * fields, an EmptyRecyclerView, a NestedScrollView and a toolbar. inflate builds it from
 * LayoutIds.coordinatorListLayout and passes the root to bind. bind checks each child in that
 * order and throws naming the first missing id; the coordinator itself comes from casting the
 * root, not from a lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solderex.common.view.recycler.EmptyRecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class CoordinatorListBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final AppBarLayout appBarLayout;
    /**
     * The same object as rootView, filled by casting the root rather than by searching.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final AutoCompleteTextView searchField;
    public final AutoCompleteTextView filterField;
    public final EmptyRecyclerView recyclerView;
    public final NestedScrollView scrollView;
    public final Toolbar toolbar;

    private CoordinatorListBinding(
            CoordinatorLayout rootView,
            AppBarLayout appBarLayout,
            CoordinatorLayout coordinatorLayout,
            AutoCompleteTextView searchField,
            AutoCompleteTextView filterField,
            EmptyRecyclerView recyclerView,
            NestedScrollView scrollView,
            Toolbar toolbar
    ) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.searchField = searchField;
        this.filterField = filterField;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoordinatorListBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so no parent layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false makes the inflater return the layout root rather than parent. A true
        // attachToParent then calls addView on parent, which must be non-null.
        View root = inflater.inflate(LayoutIds.coordinatorListLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoordinatorListBinding bind(@NonNull View rootView) {
        AppBarLayout appBarLayout = null;
        CoordinatorLayout coordinatorLayout = null;
        AutoCompleteTextView searchField = null;
        AutoCompleteTextView filterField = null;
        EmptyRecyclerView recyclerView = null;
        NestedScrollView scrollView = null;
        Toolbar toolbar = null;

        // A missing required view breaks out with its id, which is reported below.
        int id;
        lookup:
        {
            id = ResourceIds.appBar;
            appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break lookup;
            }

            // The root is cast rather than searched for because findChildViewById looks only below
            // the root. The cast runs after the app bar check, so a root with no app bar reports
            // that missing id instead of throwing ClassCastException.
            coordinatorLayout = (CoordinatorLayout) rootView;

            id = ResourceIds.searchField;
            searchField = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
            if (searchField == null) {
                break lookup;
            }

            id = ResourceIds.filterField;
            filterField = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
            if (filterField == null) {
                break lookup;
            }

            id = ResourceIds.recyclerView;
            recyclerView = (EmptyRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break lookup;
            }

            id = ResourceIds.scrollView;
            scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break lookup;
            }

            id = ResourceIds.toolbar;
            toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break lookup;
            }

            // The root object is passed twice, as both rootView and coordinatorLayout.
            return new CoordinatorListBinding(coordinatorLayout, appBarLayout, coordinatorLayout, searchField, filterField, recyclerView, scrollView, toolbar);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
