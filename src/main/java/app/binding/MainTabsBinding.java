/*
 * Binds a tabbed screen layout rooted in a LinearLayout: a content row, seven tab views each
 * wrapped in a ConstraintItemBinding, left and right image buttons, a Material TabLayout and a
 * ViewPager. inflate creates the tree and passes it to bind. bind checks each id in turn and wraps
 * each tab as soon as its view is found. It then either returns the full binding or throws naming
 * the first id that came back null. bind only stores the TabLayout and ViewPager; it does not
 * connect them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.res.LayoutIds;
import app.res.ResourceIds;

import com.google.android.material.tabs.TabLayout;

public final class MainTabsBinding implements ViewBinding {
    /**
     * No public field refers to the root; callers reach it through getRoot.
     */
    private final LinearLayout rootLayout;

    public final ImageButton leftButton;
    public final ImageButton rightButton;
    /**
     * Found under the headerLayout id, which ChartScreenBinding2 reads under that same name.
     */
    public final LinearLayout contentLayout;
    public final TabLayout tabLayout;
    /**
     * tab1 to tab7 are separate ConstraintItemBinding objects, each built from the view under its
     * own id rather than from the root.
     */
    public final ConstraintItemBinding tab1;
    public final ConstraintItemBinding tab2;
    public final ConstraintItemBinding tab3;
    public final ConstraintItemBinding tab4;
    public final ConstraintItemBinding tab5;
    public final ConstraintItemBinding tab6;
    public final ConstraintItemBinding tab7;
    public final ViewPager viewPager;

    /**
     * Private, so instances come only from bind, with parameters in bind's lookup order. The seven
     * tab parameters share one type, so swapping two of them compiles and silently points a field
     * at the wrong tab.
     */
    private MainTabsBinding(LinearLayout rootLayout, LinearLayout contentLayout, ConstraintItemBinding tab1,
                            ConstraintItemBinding tab2, ConstraintItemBinding tab3, ConstraintItemBinding tab4,
                            ConstraintItemBinding tab5, ConstraintItemBinding tab6, ConstraintItemBinding tab7,
                            ImageButton leftButton, ImageButton rightButton, TabLayout tabLayout, ViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tab3 = tab3;
        this.tab4 = tab4;
        this.tab5 = tab5;
        this.tab6 = tab6;
        this.tab7 = tab7;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * parent may be null only when attachToParent is false; passing true with a null parent throws
     * NullPointerException at addView.
     */
    public static MainTabsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach stays false so inflate returns the new root rather than parent. parent, if given,
        // still supplies LayoutParams from the root's layout_ attributes.
        View root = inflater.inflate(LayoutIds.mainTabs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups nest in each other's success branches, so the first null stops the search. Example:
     * if contentLayout and tab1 through tab3 are found but tab4 is missing, id stays at
     * ResourceIds.tab4, and the buttons, TabLayout and ViewPager are never looked up.
     */
    public static MainTabsBinding bind(View root) {
        int id;
        id = ResourceIds.headerLayout;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (contentLayout != null) {
            id = ResourceIds.tab1;
            View tab1 = ViewBindings.findChildViewById(root, id);
            if (tab1 != null) {
                // Wrapped immediately, before tab2 is looked up, so anything thrown by
                // ConstraintItemBinding.bind surfaces ahead of a later missing id.
                ConstraintItemBinding tab1Binding = ConstraintItemBinding.bind(tab1);
                id = ResourceIds.tab2;
                View tab2 = ViewBindings.findChildViewById(root, id);
                if (tab2 != null) {
                    ConstraintItemBinding tab2Binding = ConstraintItemBinding.bind(tab2);
                    id = ResourceIds.tab3;
                    View tab3 = ViewBindings.findChildViewById(root, id);
                    if (tab3 != null) {
                        ConstraintItemBinding tab3Binding = ConstraintItemBinding.bind(tab3);
                        id = ResourceIds.tab4;
                        View tab4 = ViewBindings.findChildViewById(root, id);
                        if (tab4 != null) {
                            ConstraintItemBinding tab4Binding = ConstraintItemBinding.bind(tab4);
                            id = ResourceIds.tab5;
                            View tab5 = ViewBindings.findChildViewById(root, id);
                            if (tab5 != null) {
                                ConstraintItemBinding tab5Binding = ConstraintItemBinding.bind(tab5);
                                id = ResourceIds.tab6;
                                View tab6 = ViewBindings.findChildViewById(root, id);
                                if (tab6 != null) {
                                    ConstraintItemBinding tab6Binding = ConstraintItemBinding.bind(tab6);
                                    id = ResourceIds.tab7;
                                    View tab7 = ViewBindings.findChildViewById(root, id);
                                    if (tab7 != null) {
                                        ConstraintItemBinding tab7Binding = ConstraintItemBinding.bind(tab7);
                                        id = ResourceIds.leftButton;
                                        ImageButton leftButton = (ImageButton) ViewBindings.findChildViewById(root, id);
                                        if (leftButton != null) {
                                            id = ResourceIds.rightButton;
                                            ImageButton rightButton = (ImageButton) ViewBindings.findChildViewById(root, id);
                                            if (rightButton != null) {
                                                id = ResourceIds.tabLayout;
                                                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(root, id);
                                                if (tabLayout != null) {
                                                    id = ResourceIds.viewPager;
                                                    ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(root, id);
                                                    if (viewPager != null) {
                                                        // The root is cast to LinearLayout only here, so a
                                                        // root of another class throws ClassCastException
                                                        // only after every child was found.
                                                        return new MainTabsBinding((LinearLayout) root, contentLayout, tab1Binding, tab2Binding, tab3Binding, tab4Binding,
                                                                tab5Binding, tab6Binding, tab7Binding, leftButton, rightButton, tabLayout, viewPager);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName gives the id's
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
