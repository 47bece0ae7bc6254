// Stand-in for MPAndroidChart's Chart (v2.2 API): a plain view that holds the data, settings, listener
// and highlight it is given and draws nothing; not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Legend mLegend = new Legend();
    private MarkerView mMarkerView;
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight[] mIndicesToHighlight;
    private String mDescription = "Description";
    private float mDescriptionTextSize = 8f;
    private int mDescriptionColor = Color.BLACK;
    private Typeface mDescriptionTypeface;
    private String mNoDataText = "No chart data available.";
    private boolean mHighlightPerTapEnabled = true;
    private boolean mTouchEnabled = true;
    private float mExtraBottomOffset = 0f;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // No child views: the stand-in draws nothing.
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    /** Holds the data and brings the chart up to date with it. */
    public void setData(T data) {
        mData = data;
        if (data != null) notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Recomputes what the chart derives from its data (ranges, counts). */
    public void notifyDataSetChanged() {
        if (mData != null) mData.notifyDataChanged();
    }

    public int getXValCount() {
        return mData == null ? 0 : mData.getXValCount();
    }

    /**
     * Selects the entry at this x index of this data set, or clears the selection when either index
     * is out of range (e.g. -1). With callListener the listener hears of it.
     */
    public void highlightValue(int xIndex, int dataSetIndex, boolean callListener) {
        if (mData == null || xIndex < 0 || dataSetIndex < 0
                || xIndex >= mData.getXValCount() || dataSetIndex >= mData.getDataSetCount()) {
            mIndicesToHighlight = null;
            if (callListener && mSelectionListener != null) mSelectionListener.onNothingSelected();
        } else {
            Highlight highlight = new Highlight(xIndex, dataSetIndex);
            mIndicesToHighlight = new Highlight[]{highlight};
            if (callListener && mSelectionListener != null) {
                Entry entry = mData.getEntryForHighlight(highlight);
                if (entry == null) {
                    mSelectionListener.onNothingSelected();
                } else {
                    mSelectionListener.onValueSelected(entry, dataSetIndex, highlight);
                }
            }
        }
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setMarkerView(MarkerView markerView) {
        mMarkerView = markerView;
    }

    public MarkerView getMarkerView() {
        return mMarkerView;
    }

    public void setDescription(String description) {
        mDescription = description == null ? "" : description;
    }

    public void setDescriptionTextSize(float size) {
        mDescriptionTextSize = size;
    }

    public void setDescriptionColor(int color) {
        mDescriptionColor = color;
    }

    public void setDescriptionTypeface(Typeface typeface) {
        mDescriptionTypeface = typeface;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    /** The stand-in does not animate: the chart shows its end state at once. */
    public void animateXY(int durationMillisX, int durationMillisY,
                          Easing.EasingOption easingX, Easing.EasingOption easingY) {
        invalidate();
    }
}
