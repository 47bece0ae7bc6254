/*
 * Binds the main coordinator layout, whose root is a CoordinatorLayout holding a backdrop view, a
 * content FrameLayout, an AppBarLayout, a bottom FrameLayout, a Toolbar and a title text. Either
 * inflate overload ends in bind. bind looks up each child in field order, throws a
 * NullPointerException naming the first missing ID, and constructs the binding. The coordinator
 * field is the root itself rather than a child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

import com.google.android.material.appbar.AppBarLayout;

public final class MainCoordinatorBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final View backdrop;
    public final FrameLayout contentContainer;
    public final AppBarLayout appBar;
    public final FrameLayout bottomContainer;
    public final CoordinatorLayout coordinator;
    public final Toolbar toolbar;
    public final TextView titleText;

    private MainCoordinatorBinding(CoordinatorLayout rootView, View backdrop, FrameLayout contentContainer,
            AppBarLayout appBar, FrameLayout bottomContainer, CoordinatorLayout coordinator, Toolbar toolbar,
            TextView titleText) {
        this.rootView = rootView;
        this.backdrop = backdrop;
        this.contentContainer = contentContainer;
        this.appBar = appBar;
        this.bottomContainer = bottomContainer;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    /**
     * Inflates with no parent and never attaches, so the root gets no parent-derived layout
     * parameters and the caller is responsible for placing it.
     */
    public static MainCoordinatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null; the inflater never attaches on its own
     * because attachToRoot is passed as false.
     */
    public static MainCoordinatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.mainCoordinator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainCoordinatorBinding bind(View rootView) {
        int id = ResourceIds.backdropView;
        // backdrop is accepted as any View type, so no cast is applied.
        View backdrop = ViewBindings.findChildViewById(rootView, id);
        if (backdrop == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.contentContainer;
        FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.bottomContainer;
        FrameLayout bottomContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (bottomContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // coordinator is the root cast again, not a found child, so coordinator and getRoot() are
        // one object. This cast runs before the toolbar lookups, so a wrong root type fails before
        // a missing toolbar would be reported.
        CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
        id = ResourceIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // titleText is found under ResourceIds.toolbarTitle.
        id = ResourceIds.toolbarTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new MainCoordinatorBinding((CoordinatorLayout) rootView, backdrop, contentContainer, appBar,
                bottomContainer, coordinator, toolbar, titleText);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
