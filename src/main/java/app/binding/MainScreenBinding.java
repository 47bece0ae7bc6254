/*
 * Binds the main screen layout, whose root is a RelativeLayout. The root holds a status view, a
 * content frame, an AppBarLayout, a CollapsingToolbarLayout, a Toolbar, two header texts, a
 * CoordinatorLayout, two included panels, a TabLayout and a ViewPager. Both inflate overloads end
 * in bind, which looks up twelve children in field order and throws a NullPointerException naming
 * the first missing ID. bind wraps the included panels in ItemStatBinding and
 * IncludedActionsBinding. Unlike in MainCoordinatorBinding, the coordinator here is a found child,
 * not the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.res.LayoutIds;
import app.res.ResourceIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class MainScreenBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * statusBar is read from ResourceIds.backdropView, the same ID MainCoordinatorBinding stores
     * as backdrop, and is kept as a plain View.
     */
    public final View statusBar;
    public final FrameLayout contentFrame;
    public final AppBarLayout appBar;
    /**
     * Binding for the included header panel, built in bind by ItemStatBinding.bind on the view
     * found under ResourceIds.headerPanel.
     */
    public final ItemStatBinding headerPanel;
    public final CoordinatorLayout coordinator;
    /**
     * tabsPanel comes from ResourceIds.actionsPanel and is wrapped by IncludedActionsBinding, the
     * same pair SettingsItemBinding stores as footerPanel.
     */
    public final IncludedActionsBinding tabsPanel;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final TextView headerTitle;
    public final TextView headerSubtitle;
    /**
     * The view under ResourceIds.viewPager must be an androidx ViewPager, or the cast in bind
     * fails.
     */
    public final ViewPager viewPager;

    private MainScreenBinding(RelativeLayout rootView, View statusBar, FrameLayout contentFrame, AppBarLayout appBar,
            ItemStatBinding headerPanel, CoordinatorLayout coordinator, IncludedActionsBinding tabsPanel,
            TabLayout tabLayout, Toolbar toolbar, CollapsingToolbarLayout collapsingToolbar, TextView headerTitle,
            TextView headerSubtitle, ViewPager viewPager) {
        this.rootView = rootView;
        this.statusBar = statusBar;
        this.contentFrame = contentFrame;
        this.appBar = appBar;
        this.headerPanel = headerPanel;
        this.coordinator = coordinator;
        this.tabsPanel = tabsPanel;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.collapsingToolbar = collapsingToolbar;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
        this.viewPager = viewPager;
    }

    /**
     * There is no parent and no attaching, so the caller must place the returned root itself.
     */
    public static MainScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout parameters because attachToRoot is false; attachToParent true
     * with a null parent throws from addView.
     */
    public static MainScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.mainScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups search below rootView in field order. The two included panels are bound as soon as
     * they are found, so an error inside ItemStatBinding.bind surfaces before the coordinator
     * lookup runs.
     */
    public static MainScreenBinding bind(View rootView) {
        int id = ResourceIds.backdropView;
        View statusBar = ViewBindings.findChildViewById(rootView, id);
        if (statusBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.contentContainer;
        FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentFrame == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // appBar uses ResourceIds.headerAppBar, not the appBar ID that MainCoordinatorBinding
        // uses.
        id = ResourceIds.headerAppBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.headerPanel;
        View headerPanel = ViewBindings.findChildViewById(rootView, id);
        if (headerPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Only the wrapping binding is stored, not the raw headerPanel view.
        ItemStatBinding binding_headerPanel = ItemStatBinding.bind(headerPanel);
        id = ResourceIds.coordinator;
        CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
        if (coordinator == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.actionsPanel;
        View tabsPanel = ViewBindings.findChildViewById(rootView, id);
        if (tabsPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        IncludedActionsBinding binding_tabsPanel = IncludedActionsBinding.bind(tabsPanel);
        id = ResourceIds.tabLayout;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.collapsingToolbar;
        // Each view is found under its own ID from the root, so nothing checks how the app bar,
        // collapsing toolbar and toolbar are nested.
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
        if (collapsingToolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.headerTitle;
        TextView headerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (headerTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // headerSubtitle is read from ResourceIds.toolbarTitle, the ID MainCoordinatorBinding
        // stores as titleText.
        id = ResourceIds.toolbarTitle;
        TextView headerSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (headerSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.viewPager;
        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root must be a RelativeLayout; the cast runs last, after all twelve lookups have
        // succeeded.
        return new MainScreenBinding((RelativeLayout) rootView, statusBar, contentFrame, appBar, binding_headerPanel,
                coordinator, binding_tabsPanel, tabLayout, toolbar, collapsingToolbar, headerTitle, headerSubtitle,
                viewPager);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
