/*
 * Collects typed references to the views of a RelativeLayout-rooted layout that holds a collapsing
 * toolbar, an app bar, a coordinator and a Google Mobile Ads view. inflate builds the tree from
 * LayoutIds.collapsingAdLayout and passes the root to bind; the one-argument form does so with no
 * parent. bind looks up each required child in a fixed order, records the id before each lookup,
 * and throws with the resource name of the first one missing. Only after all are found is the root
 * cast and the instance built, so callers never see a partly bound object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * All fields are final and set only by the private constructor, which bind alone calls after every
 * lookup has succeeded.
 */
public final class CollapsingAdLayoutBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView primaryText;
    public final FrameLayout contentFrame;
    /**
     * The Google Mobile Ads banner view, stored as found. No ad request is made here.
     */
    public final AdView adView;
    /**
     * Typed as plain View, so any view class may carry this id without failing a cast.
     */
    public final View dividerView;
    public final FrameLayout headerFrame;
    public final AppBarLayout appBarLayout;
    /**
     * Found as a descendant here, unlike CoordinatorListBinding, where the root itself fills this
     * role.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    /**
     * A nested binding built by TextFrameBinding.bind from the view under ResourceIds.adHeader,
     * not a single view.
     */
    public final TextFrameBinding headerBinding;
    public final TextView labelFive;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final ImageView iconFour;
    /**
     * Looked up under ResourceIds.filterField. labelSeven likewise uses
     * ResourceIds.secondaryLabel.
     */
    public final TextView labelSix;
    public final TextView labelSeven;
    public final TextView labelEight;
    public final TextView labelNine;
    public final Toolbar toolbar;
    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * Private, so bind is the only caller. It stores arguments unchecked.
     */
    private CollapsingAdLayoutBinding(
            RelativeLayout rootView,
            TextView primaryText,
            FrameLayout contentFrame,
            AdView adView,
            View dividerView,
            FrameLayout headerFrame,
            AppBarLayout appBarLayout,
            CoordinatorLayout coordinatorLayout,
            TextView labelOne,
            TextView labelTwo,
            TextView labelThree,
            TextView labelFour,
            TextFrameBinding headerBinding,
            TextView labelFive,
            ImageView iconOne,
            ImageView iconTwo,
            ImageView iconThree,
            ImageView iconFour,
            TextView labelSix,
            TextView labelSeven,
            TextView labelEight,
            TextView labelNine,
            Toolbar toolbar,
            CollapsingToolbarLayout collapsingToolbar
    ) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.contentFrame = contentFrame;
        this.adView = adView;
        this.dividerView = dividerView;
        this.headerFrame = headerFrame;
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.headerBinding = headerBinding;
        this.labelFive = labelFive;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.toolbar = toolbar;
        this.collapsingToolbar = collapsingToolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CollapsingAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CollapsingAdLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false makes the inflater return the layout root rather than parent, which is what bind
        // needs. The manual addView afterwards needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(LayoutIds.collapsingAdLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CollapsingAdLayoutBinding bind(@NonNull View rootView) {
        TextView primaryText = null;
        FrameLayout contentFrame = null;
        AdView adView = null;
        View dividerView = null;
        FrameLayout headerFrame = null;
        AppBarLayout appBarLayout = null;
        CoordinatorLayout coordinatorLayout = null;
        TextView labelOne = null;
        TextView labelTwo = null;
        TextView labelThree = null;
        TextView labelFour = null;
        TextFrameBinding headerBinding = null;
        TextView labelFive = null;
        ImageView iconOne = null;
        ImageView iconTwo = null;
        ImageView iconThree = null;
        ImageView iconFour = null;
        TextView labelSix = null;
        TextView labelSeven = null;
        TextView labelEight = null;
        TextView labelNine = null;
        Toolbar toolbar = null;
        CollapsingToolbarLayout collapsingToolbar = null;

        // A missing required view breaks out with its id, which is reported below.
        int id;
        // The labelled block lets any failed lookup jump to the single throw below with id still
        // holding the missing view's id. For example, if adPrimaryText and adContentFrame are
        // found but adView is not, id equals ResourceIds.adView at the throw, and views after it
        // are never searched.
        lookup:
        {
            id = ResourceIds.adPrimaryText;
            // findChildViewById searches only beneath rootView, so the root cannot match its own
            // id. A view found with the wrong type fails the cast before the null check.
            primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break lookup;
            }

            id = ResourceIds.adContentFrame;
            contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break lookup;
            }

            id = ResourceIds.adView;
            // The view under this id must be an AdView or a subclass, or the cast throws.
            adView = (AdView) ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break lookup;
            }

            id = ResourceIds.adDivider;
            // No cast here, so only presence is checked.
            dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break lookup;
            }

            id = ResourceIds.adHeaderFrame;
            headerFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerFrame == null) {
                break lookup;
            }

            id = ResourceIds.appBarLayout;
            appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break lookup;
            }

            id = ResourceIds.coordinatorLayout;
            coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break lookup;
            }

            id = ResourceIds.adLabelOne;
            labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break lookup;
            }

            id = ResourceIds.adLabelTwo;
            labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break lookup;
            }

            id = ResourceIds.adLabelThree;
            labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break lookup;
            }

            id = ResourceIds.adLabelFour;
            labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break lookup;
            }

            id = ResourceIds.adHeader;
            // The presence check happens here. TextFrameBinding.bind then binds inside the header,
            // and any exception it throws leaves this method directly rather than through the
            // break.
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break lookup;
            }
            headerBinding = TextFrameBinding.bind(headerView);

            id = ResourceIds.adLabelFive;
            labelFive = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break lookup;
            }

            id = ResourceIds.adIconOne;
            iconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break lookup;
            }

            id = ResourceIds.adIconTwo;
            iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break lookup;
            }

            id = ResourceIds.adIconThree;
            iconThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break lookup;
            }

            id = ResourceIds.adIconFour;
            iconFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFour == null) {
                break lookup;
            }

            id = ResourceIds.filterField;
            // ResourceIds.filterField and, below, ResourceIds.secondaryLabel are ids that other
            // layouts use too. Because the search is scoped to rootView, only views in this tree
            // can match.
            labelSix = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelSix == null) {
                break lookup;
            }

            id = ResourceIds.secondaryLabel;
            labelSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelSeven == null) {
                break lookup;
            }

            id = ResourceIds.adLabelEight;
            labelEight = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelEight == null) {
                break lookup;
            }

            id = ResourceIds.adLabelNine;
            labelNine = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelNine == null) {
                break lookup;
            }

            id = ResourceIds.toolbar;
            // Checked before the collapsing toolbar, so if both are missing the message names
            // ResourceIds.toolbar.
            toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break lookup;
            }

            id = ResourceIds.collapsingToolbar;
            collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break lookup;
            }

            // The RelativeLayout cast of the root comes last, after all children resolve, so a
            // wrong root type surfaces only then.
            return new CollapsingAdLayoutBinding((RelativeLayout) rootView, primaryText, contentFrame, adView, dividerView, headerFrame, appBarLayout, coordinatorLayout, labelOne, labelTwo, labelThree, labelFour, headerBinding, labelFive, iconOne, iconTwo, iconThree, iconFour, labelSix, labelSeven, labelEight, labelNine, toolbar, collapsingToolbar);
        }
        // Reached only by a break. getResourceName turns id into its readable resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
