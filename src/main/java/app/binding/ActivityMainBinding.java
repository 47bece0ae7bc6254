/*
 * Wraps an inflated main activity layout so callers reach its toolbar, app bar, search field,
 * floating button, list and overlay through typed final fields instead of repeated lookups. The
 * inflate overloads build the view tree from LayoutIds.activityMain and pass it to bind. bind
 * resolves each required child id in turn and either returns a binding with every field set or
 * throws, naming the first id it could not find. The root doubles as coordinatorLayout, so both
 * refer to one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.solderex.common.view.recycler.EmptyRecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Held privately and exposed only through getRoot, which narrows the return type to
     * CoordinatorLayout so callers need no cast.
     */
    private final CoordinatorLayout rootView;

    public final View contentView;

    public final FrameLayout appBarContainer;

    public final AppBarLayout appBar;

    public final EditText searchField;

    public final TextInputLayout searchLayout;

    /**
     * Same object as the root. bind assigns it by casting rather than by searching, because
     * ViewBindings.findChildViewById only looks below the view it is given.
     */
    public final CoordinatorLayout coordinatorLayout;

    public final View overlayView;

    public final FloatingActionButton fabButton;

    public final EmptyRecyclerView recyclerView;

    public final Toolbar toolbar;

    /**
     * Private, so bind is the only way to build one, and every field is therefore non-null once a
     * binding exists.
     */
    private ActivityMainBinding(CoordinatorLayout rootView, View contentView,
            FrameLayout appBarContainer, AppBarLayout appBar, EditText searchField,
            TextInputLayout searchLayout, CoordinatorLayout coordinatorLayout, View overlayView,
            FloatingActionButton fabButton, EmptyRecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.appBarContainer = appBarContainer;
        this.appBar = appBar;
        this.searchField = searchField;
        this.searchLayout = searchLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.overlayView = overlayView;
        this.fabButton = fabButton;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent until the caller attaches
        // it somewhere.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attach set to false so its layout params are still generated,
        // and attaching is then done by hand. When attachToParent is true, parent must be non-null
        // or addView throws.
        View root = inflater.inflate(LayoutIds.activityMain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // Holds the id of the current lookup. After a break it still names the lookup that failed,
        // which the message after the block relies on.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the constructor and
        // falling through to the throw below.
        missingId: {
            id = ResourceIds.contentView;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = ResourceIds.appBarContainer;
            FrameLayout appBarContainer = ViewBindings.findChildViewById(rootView, id);
            if (appBarContainer == null) {
                break missingId;
            }

            id = ResourceIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ResourceIds.searchField;
            EditText searchField = ViewBindings.findChildViewById(rootView, id);
            if (searchField == null) {
                break missingId;
            }

            id = ResourceIds.searchLayout;
            TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            // The root view itself also serves as the coordinator layout.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            // By this point the root has already been cast to CoordinatorLayout. A root of any
            // other type fails here with ClassCastException rather than the missing-view error,
            // before overlayView is checked.
            id = ResourceIds.overlayView;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            id = ResourceIds.fabButton;
            FloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
            if (fabButton == null) {
                break missingId;
            }

            id = ResourceIds.recyclerView;
            EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityMainBinding((CoordinatorLayout) rootView, contentView, appBarContainer, appBar, searchField, searchLayout, coordinatorLayout, overlayView, fabButton, recyclerView, toolbar);
        }
        // getResourceName turns the numeric id into its full package:type/name form. For example,
        // if only the toolbar is absent, id still holds ResourceIds.toolbar, and that name ends
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
