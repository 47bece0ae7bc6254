/*
 * Holds typed references to the views of the chart detail layout, so callers reach them without
 * repeated id lookups. A caller gets an instance either from inflate, which builds the view tree
 * from LayoutIds.chartDetail and hands its root to bind, or by calling bind on a root it already
 * has. bind searches the root's descendants for each required id in a fixed order and stops at the
 * first one not found, throwing with that id's resource name. Only when every lookup succeeds does
 * it cast the root to FrameLayout and call the private constructor. The getters at the end return
 * some of the same fields under the names the list row uses.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * Every field is final and set once by the private constructor. Only bind calls the constructor,
 * and only after each lookup has returned a view, so no view field of a returned instance is null.
 */
public final class ChartDetailBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. bind casts it to FrameLayout, so a root of
     * any other type fails with ClassCastException.
     */
    private final FrameLayout rootView;
    public final TextView labelOne;
    public final Guideline guideline;
    public final TextView labelTwo;
    public final TextView labelThree;
    /**
     * A nested binding rather than a single view. It is built by ImagePairBinding.bind from the
     * view found under ResourceIds.chartHeader, and the header's inner views are reached through
     * it.
     */
    public final ImagePairBinding headerBinding;
    public final ImageView iconOne;
    public final TextView labelFour;
    public final TextView labelFive;
    public final ImageView iconTwo;
    public final TextView labelSix;
    /**
     * A ConstraintLayout Group, which applies visibility changes to every view it references
     * rather than to one view. getExtendedHoursLayout returns it.
     */
    public final Group groupOne;
    public final ImageView iconThree;
    public final TextView labelSeven;
    public final TextView labelEight;
    public final TextView labelNine;
    /**
     * The second Group, returned by getRealizedLayout. Hiding it hides every view it references.
     */
    public final Group groupTwo;
    public final TextView labelTen;
    public final TextView labelEleven;
    public final TextView labelTwelve;
    public final TextView labelThirteen;
    public final TextView labelFourteen;
    /**
     * The line chart from the MPAndroidChart library, returned by getSparkLayout.
     */
    public final LineChart chart;
    public final ConstraintLayout chartLayout;
    public final TextView labelFifteen;
    public final TextView labelSixteen;
    public final TextView labelSeventeen;
    public final TextView labelEighteen;
    public final TextView labelNineteen;
    public final TextView labelTwenty;

    /**
     * Private, so bind is the only way to build an instance. It stores each argument as given and
     * checks nothing itself, so it relies on bind having found every view first.
     */
    private ChartDetailBinding(
            FrameLayout rootView,
            TextView labelOne,
            Guideline guideline,
            TextView labelTwo,
            TextView labelThree,
            ImagePairBinding headerBinding,
            ImageView iconOne,
            TextView labelFour,
            TextView labelFive,
            ImageView iconTwo,
            TextView labelSix,
            Group groupOne,
            ImageView iconThree,
            TextView labelSeven,
            TextView labelEight,
            TextView labelNine,
            Group groupTwo,
            TextView labelTen,
            TextView labelEleven,
            TextView labelTwelve,
            TextView labelThirteen,
            TextView labelFourteen,
            LineChart chart,
            ConstraintLayout chartLayout,
            TextView labelFifteen,
            TextView labelSixteen,
            TextView labelSeventeen,
            TextView labelEighteen,
            TextView labelNineteen,
            TextView labelTwenty
    ) {
        this.rootView = rootView;
        this.labelOne = labelOne;
        this.guideline = guideline;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.headerBinding = headerBinding;
        this.iconOne = iconOne;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.iconTwo = iconTwo;
        this.labelSix = labelSix;
        this.groupOne = groupOne;
        this.iconThree = iconThree;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.groupTwo = groupTwo;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
        this.labelTwelve = labelTwelve;
        this.labelThirteen = labelThirteen;
        this.labelFourteen = labelFourteen;
        this.chart = chart;
        this.chartLayout = chartLayout;
        this.labelFifteen = labelFifteen;
        this.labelSixteen = labelSixteen;
        this.labelSeventeen = labelSeventeen;
        this.labelEighteen = labelEighteen;
        this.labelNineteen = labelNineteen;
        this.labelTwenty = labelTwenty;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so that the inflater returns the layout's own root rather
     * than parent, which is the view bind expects; a given parent still supplies layout params.
     * When attachToParent is true the root is added afterwards with addView, so parent must then
     * be non-null.
     */
    @NonNull
    public static ChartDetailBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(LayoutIds.chartDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChartDetailBinding bind(@NonNull View rootView) {
        // Each local starts null and is filled in lookup order. Locals are read only on the
        // success path, where each one has been checked.
        TextView labelOne = null;
        Guideline guideline = null;
        TextView labelTwo = null;
        TextView labelThree = null;
        ImagePairBinding headerBinding = null;
        ImageView iconOne = null;
        TextView labelFour = null;
        TextView labelFive = null;
        ImageView iconTwo = null;
        TextView labelSix = null;
        Group groupOne = null;
        ImageView iconThree = null;
        TextView labelSeven = null;
        TextView labelEight = null;
        TextView labelNine = null;
        Group groupTwo = null;
        TextView labelTen = null;
        TextView labelEleven = null;
        TextView labelTwelve = null;
        TextView labelThirteen = null;
        TextView labelFourteen = null;
        LineChart chart = null;
        ConstraintLayout chartLayout = null;
        TextView labelFifteen = null;
        TextView labelSixteen = null;
        TextView labelSeventeen = null;
        TextView labelEighteen = null;
        TextView labelNineteen = null;
        TextView labelTwenty = null;

        // A missing required view breaks out with its id, which is reported below.
        int id;
        // Each step sets id before its lookup, so after any break, id names the view that was not
        // found. For example, if chartLabelOne is found but the guideline is not, the break leaves
        // id equal to ResourceIds.guideline and the message names that resource. Views after it
        // are never looked up.
        lookup:
        {
            id = ResourceIds.chartLabelOne;
            // findChildViewById searches only the root's descendants, not the root itself. If a
            // view has this id but another type, the cast throws ClassCastException before the
            // null check is reached.
            labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break lookup;
            }

            id = ResourceIds.guideline;
            guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break lookup;
            }

            id = ResourceIds.chartLabelTwo;
            labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break lookup;
            }

            id = ResourceIds.chartLabelThree;
            labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break lookup;
            }

            id = ResourceIds.chartHeader;
            // Fetched as a plain View because it is handed to a nested binding rather than stored.
            // Its presence is checked here, then ImagePairBinding.bind binds inside it. Any
            // exception that call throws propagates straight out of this method instead of going
            // through the break.
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break lookup;
            }
            headerBinding = ImagePairBinding.bind(headerView);

            id = ResourceIds.chartIconOne;
            iconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break lookup;
            }

            id = ResourceIds.chartLabelFour;
            labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break lookup;
            }

            // This id is not chart-specific. The search is scoped to rootView, so a view with the
            // same id in another layout cannot be matched here.
            id = ResourceIds.secondaryLabel;
            labelFive = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break lookup;
            }

            id = ResourceIds.chartIconTwo;
            iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break lookup;
            }

            id = ResourceIds.chartLabelSix;
            labelSix = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelSix == null) {
                break lookup;
            }

            id = ResourceIds.chartGroupOne;
            groupOne = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupOne == null) {
                break lookup;
            }

            id = ResourceIds.chartIconThree;
            iconThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break lookup;
            }

            id = ResourceIds.chartLabelSeven;
            labelSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelSeven == null) {
                break lookup;
            }

            id = ResourceIds.chartLabelEight;
            labelEight = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelEight == null) {
                break lookup;
            }

            id = ResourceIds.chartLabelNine;
            labelNine = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelNine == null) {
                break lookup;
            }

            id = ResourceIds.chartGroupTwo;
            groupTwo = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupTwo == null) {
                break lookup;
            }

            id = ResourceIds.chartLabelTen;
            labelTen = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTen == null) {
                break lookup;
            }

            id = ResourceIds.chartLabelEleven;
            labelEleven = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelEleven == null) {
                break lookup;
            }

            id = ResourceIds.chartLabelTwelve;
            labelTwelve = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwelve == null) {
                break lookup;
            }

            id = ResourceIds.chartLabelThirteen;
            labelThirteen = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelThirteen == null) {
                break lookup;
            }

            id = ResourceIds.chartLabelFourteen;
            labelFourteen = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFourteen == null) {
                break lookup;
            }

            id = ResourceIds.chart;
            // The view under this id must be a LineChart or a subclass, or the cast fails.
            chart = (LineChart) ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break lookup;
            }

            id = ResourceIds.chartLayout;
            chartLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (chartLayout == null) {
                break lookup;
            }

            id = ResourceIds.chartLabelFifteen;
            labelFifteen = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFifteen == null) {
                break lookup;
            }

            id = ResourceIds.chartLabelSixteen;
            labelSixteen = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelSixteen == null) {
                break lookup;
            }

            id = ResourceIds.chartLabelSeventeen;
            labelSeventeen = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelSeventeen == null) {
                break lookup;
            }

            id = ResourceIds.chartLabelEighteen;
            labelEighteen = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelEighteen == null) {
                break lookup;
            }

            id = ResourceIds.chartLabelNineteen;
            labelNineteen = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelNineteen == null) {
                break lookup;
            }

            id = ResourceIds.chartLabelTwenty;
            labelTwenty = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwenty == null) {
                break lookup;
            }

            // Reached only when no break occurred. The root is cast to FrameLayout here, after the
            // children, so a wrong root type shows up only once every child id has resolved.
            return new ChartDetailBinding((FrameLayout) rootView, labelOne, guideline, labelTwo, labelThree, headerBinding, iconOne, labelFour, labelFive, iconTwo, labelSix, groupOne, iconThree, labelSeven, labelEight, labelNine, groupTwo, labelTen, labelEleven, labelTwelve, labelThirteen, labelFourteen, chart, chartLayout, labelFifteen, labelSixteen, labelSeventeen, labelEighteen, labelNineteen, labelTwenty);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /**
     * The names the list row reads these views under.
     */
    @NonNull
    public TextView getSymbolTextView() {
        return labelOne;
    }

    @NonNull
    public TextView getNameTextView() {
        // Like the other getters, returns the same object as the matching public field, so a
        // caller may use either.
        return labelTwo;
    }

    @NonNull
    public TextView getPriceTextView() {
        return labelThree;
    }

    @NonNull
    public ImageView getExtendedHoursIcon() {
        return iconOne;
    }

    @NonNull
    public TextView getExtendedPriceTextView() {
        return labelFour;
    }

    @NonNull
    public TextView getPostChangePercentTextView() {
        return labelFive;
    }

    @NonNull
    public Group getExtendedHoursLayout() {
        // Returns groupOne. A visibility change made through it applies to every view the Group
        // references.
        return groupOne;
    }

    @NonNull
    public ImageView getMarketStateIcon() {
        return iconTwo;
    }

    @NonNull
    public TextView getRankTextView() {
        return labelSix;
    }

    @NonNull
    public ImageView getNotesIcon() {
        return iconThree;
    }

    @NonNull
    public TextView getChangeView() {
        return labelSeven;
    }

    @NonNull
    public TextView getMarketValueTextView() {
        return labelEight;
    }

    @NonNull
    public TextView getSharesCountTextView() {
        return labelNine;
    }

    @NonNull
    public TextView getDaysGainTextView() {
        return labelTen;
    }

    @NonNull
    public TextView getDaysGainPercentTextView() {
        return labelEleven;
    }

    @NonNull
    public TextView getTotalGainTextView() {
        return labelTwelve;
    }

    @NonNull
    public TextView getTotalGainPercentTextView() {
        return labelThirteen;
    }

    @NonNull
    public TextView getSharesButton() {
        return labelFourteen;
    }

    @NonNull
    public LineChart getSparkLayout() {
        // Returns the LineChart itself, the same object as the chart field.
        return chart;
    }

    @NonNull
    public TextView getRealizedTextView() {
        return labelFifteen;
    }

    @NonNull
    public TextView getRealizedPercentTextView() {
        return labelSixteen;
    }

    @NonNull
    public Group getRealizedLayout() {
        // Returns groupTwo, the second Group.
        return groupTwo;
    }

    @NonNull
    public TextView getSharesContainer() {
        // Returns labelSeventeen. labelEighteen to labelTwenty, guideline, headerBinding and
        // chartLayout have no getter here and are reached through their public fields.
        return labelSeventeen;
    }
}
