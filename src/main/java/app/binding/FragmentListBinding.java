/*
 * Binds the list fragment layout: a header with title and subtitle, a sort row, a swipe-to-refresh
 * list inside a scroll view, empty-state views, a footer and a bottom bar. inflate turns
 * LayoutIds.fragmentList into views and hands them to bind. bind looks up each required child by
 * id in a fixed order, wraps three include roots in IncludedStatsBinding and one in
 * ItemImageBinding, and then either returns a fully populated binding or throws naming the first
 * missing id. Only the three-argument inflate exists, so callers always supply the parent and the
 * attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solderex.common.view.recycler.EmptyRecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class FragmentListBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as RelativeLayout. bind casts the root only when calling the
     * constructor, so a root of another type passes every lookup and then fails with
     * ClassCastException.
     */
    private final RelativeLayout rootView;

    /**
     * This field, actionsBinding and statsBinding share the type IncludedStatsBinding, but each
     * wraps a different root (the bottomStats, actions and stats ids), so their child views are
     * separate objects.
     */
    public final IncludedStatsBinding bottomStatsBinding;

    public final TextView subtitleText;

    public final LinearLayout contentLayout;

    public final TextView bottomText;

    public final LinearLayout bottomLayout;

    public final LinearLayout headerLayout;

    public final TextView titleText;

    public final NestedScrollView scrollView;

    public final IncludedStatsBinding actionsBinding;

    public final LinearLayout footerLayout;

    public final SwipeRefreshLayout refreshLayout;

    public final EmptyRecyclerView recyclerView;

    public final TextView emptyText;

    /**
     * Wraps the view found under the empty id, bound as an ItemImageBinding.
     */
    public final ItemImageBinding emptyBinding;

    public final TextView counttext;

    public final TextView footerText;

    public final LinearLayout sortLayout;

    public final TextView sortText;

    public final IncludedStatsBinding statsBinding;

    /**
     * The parameter order differs from the lookup order in bind, and many neighbours share a type.
     * A new view must therefore go into this list and into the matching position of the
     * constructor call, or two views can swap without a compile error.
     */
    private FragmentListBinding(RelativeLayout rootView,
            IncludedStatsBinding bottomStatsBinding, TextView subtitleText,
            LinearLayout contentLayout, TextView bottomText, LinearLayout bottomLayout,
            LinearLayout headerLayout, TextView titleText, NestedScrollView scrollView,
            IncludedStatsBinding actionsBinding, LinearLayout footerLayout,
            SwipeRefreshLayout refreshLayout, EmptyRecyclerView recyclerView, TextView emptyText,
            ItemImageBinding emptyBinding, TextView counttext, TextView footerText,
            LinearLayout sortLayout, TextView sortText, IncludedStatsBinding statsBinding) {
        this.rootView = rootView;
        this.bottomStatsBinding = bottomStatsBinding;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.bottomText = bottomText;
        this.bottomLayout = bottomLayout;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.scrollView = scrollView;
        this.actionsBinding = actionsBinding;
        this.footerLayout = footerLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.emptyBinding = emptyBinding;
        this.counttext = counttext;
        this.footerText = footerText;
        this.sortLayout = sortLayout;
        this.sortText = sortText;
        this.statsBinding = statsBinding;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the parent still supplies layout params. A true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(LayoutIds.fragmentList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentListBinding bind(View rootView) {
        // Tracks the id of the latest lookup so the throw after the block can name it.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first missing id, so only one absent view
            // is ever reported. For example, with both sortText and refreshLayout missing, the
            // message names sortText, because it is checked earlier.
            id = ResourceIds.listTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.listSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ResourceIds.headerLayout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ResourceIds.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ResourceIds.sortLayout;
            LinearLayout sortLayout = ViewBindings.findChildViewById(rootView, id);
            if (sortLayout == null) {
                break missingId;
            }

            id = ResourceIds.sortText;
            TextView sortText = ViewBindings.findChildViewById(rootView, id);
            if (sortText == null) {
                break missingId;
            }

            // An include is first located as a plain View, so a missing include reports its own
            // id. Only after it is found is it passed to IncludedStatsBinding.bind to reach its
            // children.
            id = ResourceIds.stats;
            View statsBinding = ViewBindings.findChildViewById(rootView, id);
            if (statsBinding == null) {
                break missingId;
            }
            IncludedStatsBinding statsBinding_binding = IncludedStatsBinding.bind(statsBinding);

            // Same two-step pattern, but this include is bound as an ItemImageBinding.
            id = ResourceIds.empty;
            View emptyBinding = ViewBindings.findChildViewById(rootView, id);
            if (emptyBinding == null) {
                break missingId;
            }
            ItemImageBinding emptyBinding_binding = ItemImageBinding.bind(emptyBinding);

            // Second root bound with IncludedStatsBinding. Reusing the type does not share views
            // with statsBinding, because each bind starts from a different found view.
            id = ResourceIds.actions;
            View actionsBinding = ViewBindings.findChildViewById(rootView, id);
            if (actionsBinding == null) {
                break missingId;
            }
            IncludedStatsBinding actionsBinding_binding = IncludedStatsBinding.bind(actionsBinding);

            id = ResourceIds.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.listFooterLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ResourceIds.listCountText;
            TextView counttext = ViewBindings.findChildViewById(rootView, id);
            if (counttext == null) {
                break missingId;
            }

            // ActivityMainBinding also looks up the recyclerView id, but each search covers only
            // the given root's descendants, so the two layouts do not collide.
            id = ResourceIds.recyclerView;
            EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ResourceIds.bottomLayout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            // Third IncludedStatsBinding, wrapped around the view found under the bottomStats id.
            id = ResourceIds.bottomStats;
            View bottomStatsBinding = ViewBindings.findChildViewById(rootView, id);
            if (bottomStatsBinding == null) {
                break missingId;
            }
            IncludedStatsBinding bottomStatsBinding_binding = IncludedStatsBinding.bind(bottomStatsBinding);

            id = ResourceIds.bottomText;
            TextView bottomText = ViewBindings.findChildViewById(rootView, id);
            if (bottomText == null) {
                break missingId;
            }

            id = ResourceIds.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, not the lookup order. The wrapped
            // *_binding objects go into the fields, and the raw include views are used only to
            // build them.
            return new FragmentListBinding((RelativeLayout) rootView, bottomStatsBinding_binding, subtitleText, contentLayout, bottomText, bottomLayout, headerLayout, titleText, scrollView, actionsBinding_binding, footerLayout, refreshLayout, recyclerView, emptyText, emptyBinding_binding, counttext, footerText, sortLayout, sortText, statsBinding_binding);
        }
        // Converts the last attempted id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
