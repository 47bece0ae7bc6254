/*
 * Binds the views of a chart screen layout whose root is a CoordinatorLayout, turning an inflated
 * view tree into one object with a typed, final field per view. The two inflate methods create the
 * tree and end in bind, and bind can also take a root inflated elsewhere. bind looks up each
 * required child id in a fixed order and wraps the toolbar and footer views in their own binding
 * classes. It then either returns the finished object or throws a NullPointerException naming the
 * first id it could not find. Once built, the binding never changes which views it refers to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;

public final class ChartScreenBinding2 implements ViewBinding {
    /**
     * Private handle on the root, returned by getRoot. bind passes the same object here and into
     * coordinatorLayout, so both always refer to one view.
     */
    private final CoordinatorLayout rootLayout;

    /**
     * The root view itself rather than a child found by id, exposed as a public field alongside
     * getRoot.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final LinearLayout headerLayout;
    public final RadioGroup periodGroup;
    /**
     * radioButton1 through radioButton8 are each found from the root by their own id,
     * independently of periodGroup, so bind does not check that they sit inside that group.
     */
    public final RadioButton radioButton1;
    public final RadioButton radioButton2;
    public final RadioButton radioButton3;
    public final RadioButton radioButton4;
    public final RadioButton radioButton5;
    public final RadioButton radioButton6;
    public final RadioButton radioButton7;
    public final RadioButton radioButton8;
    /**
     * All three chart views, line, bar and candlestick, must be present in the layout for bind to
     * succeed, whichever of them the screen later uses.
     */
    public final LineChart lineChart;
    public final BarChart barChart;
    public final CandleStickChart candleChart;
    public final FrameLayout chartContainer;
    public final FrameLayout overlayContainer;
    /**
     * Built by ItemImageBinding.bind from the view found under the footer id rather than from the
     * screen root.
     */
    public final ItemImageBinding footerBinding;
    /**
     * Found under the subtitleText id, which ItemRowBinding also reads as its subtitle and
     * DetailBinding2 reads as captionText.
     */
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView emptyView;
    /**
     * Found under the contentPanel id. DetailBinding2 reads that id as a ConstraintLayout, but in
     * this layout the view must be a LinearLayout or the cast in bind throws ClassCastException.
     */
    public final LinearLayout emptyLayout;
    /**
     * Found under the messageText id, which DetailBinding2 stores as valueText1.
     */
    public final TextView errorText;
    public final ProgressBar progressBar;
    /**
     * Built by ToolbarBinding.bind from the plain view found under the toolbar id.
     */
    public final ToolbarBinding toolbarBinding;
    /**
     * Found under the actionButton id, the same id DetailBinding2 stores as closeButton.
     */
    public final ImageButton refreshButton;
    public final ImageButton backButton;
    public final ImageView logoView;

    /**
     * Private, so instances come only from bind. The parameters follow bind's lookup order, not
     * the field declaration order. Several runs share a type, such as eight RadioButtons in a row
     * and many TextViews, so swapping two arguments of one type still compiles. A new view needs
     * its field, parameter, assignment and the call in bind changed together.
     */
    private ChartScreenBinding2(CoordinatorLayout rootLayout, BarChart barChart, FrameLayout chartContainer,
                                CandleStickChart candleChart, TextView titleView, ToolbarBinding toolbarBinding,
                                RadioGroup periodGroup, ImageView logoView, ImageButton backButton,
                                LinearLayout headerLayout, CoordinatorLayout coordinatorLayout, LineChart lineChart,
                                FrameLayout overlayContainer, ItemImageBinding footerBinding, ProgressBar progressBar,
                                ImageButton refreshButton, TextView subtitleView, RadioButton radioButton1,
                                RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4,
                                RadioButton radioButton5, RadioButton radioButton6, RadioButton radioButton7,
                                RadioButton radioButton8, TextView emptyView, LinearLayout emptyLayout, TextView errorText) {
        this.rootLayout = rootLayout;
        this.barChart = barChart;
        this.chartContainer = chartContainer;
        this.candleChart = candleChart;
        this.titleView = titleView;
        this.toolbarBinding = toolbarBinding;
        this.periodGroup = periodGroup;
        this.logoView = logoView;
        this.backButton = backButton;
        this.headerLayout = headerLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.lineChart = lineChart;
        this.overlayContainer = overlayContainer;
        this.footerBinding = footerBinding;
        this.progressBar = progressBar;
        this.refreshButton = refreshButton;
        this.subtitleView = subtitleView;
        this.radioButton1 = radioButton1;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.radioButton4 = radioButton4;
        this.radioButton5 = radioButton5;
        this.radioButton6 = radioButton6;
        this.radioButton7 = radioButton7;
        this.radioButton8 = radioButton8;
        this.emptyView = emptyView;
        this.emptyLayout = emptyLayout;
        this.errorText = errorText;
    }

    /**
     * Narrows ViewBinding's return type to CoordinatorLayout, so callers can use
     * coordinator-specific methods on the root without casting.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    /**
     * Same as the three-argument form with no parent and no attaching. With a null parent the
     * inflater does not turn the root's layout_ attributes into LayoutParams.
     */
    public static ChartScreenBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; passing true with a null parent throws
     * NullPointerException at addView.
     */
    public static ChartScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the return value the new root; with true the inflater
        // would return parent, and bind would search the wrong view. parent still lets the
        // inflater build LayoutParams from the root's layout_ attributes.
        View root = inflater.inflate(LayoutIds.chartScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the optional addView, so if a view is missing the exception is thrown
        // with the root already attached to parent.
        return bind(root);
    }

    /**
     * Every lookup sits inside the success branch of the one before, so the first null skips all
     * later lookups and falls to the throw below. Only when all are found does the innermost block
     * return.
     */
    public static ChartScreenBinding2 bind(View root) {
        // Holds the id of the lookup most recently attempted, which at the throw is the one that
        // came back null. Example: if barChart, chartContainer and candleChart are found but
        // titleView is not, id equals ResourceIds.titleView and the message names that resource.
        int id;
        id = ResourceIds.barChart;
        // Each cast assumes the view under the id has the expected class; a view of another class
        // throws ClassCastException instead of the missing-view error.
        BarChart barChart = (BarChart) ViewBindings.findChildViewById(root, id);
        if (barChart != null) {
            id = ResourceIds.chartContainer;
            FrameLayout chartContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (chartContainer != null) {
                id = ResourceIds.candleChart;
                CandleStickChart candleChart = (CandleStickChart) ViewBindings.findChildViewById(root, id);
                if (candleChart != null) {
                    id = ResourceIds.titleView;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(root, id);
                    if (titleView != null) {
                        id = ResourceIds.toolbar;
                        // Taken as a plain View and converted at once by ToolbarBinding.bind,
                        // before periodGroup and the later ids are checked, so anything thrown by
                        // that call surfaces ahead of a later missing id.
                        View toolbar = ViewBindings.findChildViewById(root, id);
                        if (toolbar != null) {
                            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);
                            id = ResourceIds.periodGroup;
                            RadioGroup periodGroup = (RadioGroup) ViewBindings.findChildViewById(root, id);
                            if (periodGroup != null) {
                                id = ResourceIds.logoView;
                                ImageView logoView = (ImageView) ViewBindings.findChildViewById(root, id);
                                if (logoView != null) {
                                    id = ResourceIds.backButton;
                                    ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(root, id);
                                    if (backButton != null) {
                                        id = ResourceIds.headerLayout;
                                        LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                        if (headerLayout != null) {
                                            // The root itself fills the coordinatorLayout slot.
                                            // This cast runs only after the earlier lookups
                                            // succeed, so a root of another class still reports an
                                            // earlier missing id first.
                                            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) root;
                                            id = ResourceIds.lineChart;
                                            LineChart lineChart = (LineChart) ViewBindings.findChildViewById(root, id);
                                            if (lineChart != null) {
                                                id = ResourceIds.overlayContainer;
                                                FrameLayout overlayContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
                                                if (overlayContainer != null) {
                                                    id = ResourceIds.footer;
                                                    View footer = ViewBindings.findChildViewById(root, id);
                                                    if (footer != null) {
                                                        ItemImageBinding footerBinding = ItemImageBinding.bind(footer);
                                                        id = ResourceIds.progressBar;
                                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
                                                        if (progressBar != null) {
                                                            id = ResourceIds.actionButton;
                                                            ImageButton refreshButton = (ImageButton) ViewBindings.findChildViewById(root, id);
                                                            if (refreshButton != null) {
                                                                id = ResourceIds.subtitleText;
                                                                TextView subtitleView = (TextView) ViewBindings.findChildViewById(root, id);
                                                                if (subtitleView != null) {
                                                                    id = ResourceIds.radioButton1;
                                                                    RadioButton radioButton1 = (RadioButton) ViewBindings.findChildViewById(root, id);
                                                                    if (radioButton1 != null) {
                                                                        id = ResourceIds.radioButton2;
                                                                        RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(root, id);
                                                                        if (radioButton2 != null) {
                                                                            id = ResourceIds.radioButton3;
                                                                            RadioButton radioButton3 = (RadioButton) ViewBindings.findChildViewById(root, id);
                                                                            if (radioButton3 != null) {
                                                                                id = ResourceIds.radioButton4;
                                                                                RadioButton radioButton4 = (RadioButton) ViewBindings.findChildViewById(root, id);
                                                                                if (radioButton4 != null) {
                                                                                    id = ResourceIds.radioButton5;
                                                                                    RadioButton radioButton5 = (RadioButton) ViewBindings.findChildViewById(root, id);
                                                                                    if (radioButton5 != null) {
                                                                                        id = ResourceIds.radioButton6;
                                                                                        RadioButton radioButton6 = (RadioButton) ViewBindings.findChildViewById(root, id);
                                                                                        if (radioButton6 != null) {
                                                                                            id = ResourceIds.radioButton7;
                                                                                            RadioButton radioButton7 = (RadioButton) ViewBindings.findChildViewById(root, id);
                                                                                            if (radioButton7 != null) {
                                                                                                id = ResourceIds.radioButton8;
                                                                                                RadioButton radioButton8 = (RadioButton) ViewBindings.findChildViewById(root, id);
                                                                                                if (radioButton8 != null) {
                                                                                                    id = ResourceIds.emptyView;
                                                                                                    TextView emptyView = (TextView) ViewBindings.findChildViewById(root, id);
                                                                                                    if (emptyView != null) {
                                                                                                        id = ResourceIds.contentPanel;
                                                                                                        LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                                                                                        if (emptyLayout != null) {
                                                                                                            id = ResourceIds.messageText;
                                                                                                            TextView errorText = (TextView) ViewBindings.findChildViewById(root, id);
                                                                                                            if (errorText != null) {
                                                                                                                // coordinatorLayout is passed twice, once as the
                                                                                                                // private root and once as the public field, which
                                                                                                                // is why getRoot() and coordinatorLayout are the
                                                                                                                // same object.
                                                                                                                return new ChartScreenBinding2(coordinatorLayout, barChart, chartContainer, candleChart, titleView,
                                                                                                                        toolbarBinding, periodGroup, logoView, backButton, headerLayout, coordinatorLayout, lineChart, overlayContainer,
                                                                                                                        footerBinding, progressBar, refreshButton, subtitleView, radioButton1, radioButton2, radioButton3, radioButton4,
                                                                                                                        radioButton5, radioButton6, radioButton7, radioButton8, emptyView, emptyLayout, errorText);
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
            }
        }
        // Reached only after some lookup returned null. getResourceName turns the numeric id into
        // its package:type/entry name, so the message names the resource rather than a bare
        // number.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
