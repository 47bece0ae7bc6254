/*
 * Binds a settings row, whose FrameLayout root holds a SwitchCompat, a switch container, an icon,
 * an included actions panel, an info row and three texts. inflate creates the layout from
 * LayoutIds.settingsItem and passes its root to bind. bind looks up each child in field order,
 * throws a NullPointerException naming the first missing ID, and wraps the actions panel in
 * IncludedActionsBinding before it continues. The panel field and several text fields read IDs
 * whose names differ from the fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class SettingsItemBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final SwitchCompat toggleSwitch;
    public final FrameLayout switchContainer;
    public final ImageView iconImage;
    /**
     * footerPanel wraps the view under ResourceIds.actionsPanel, the same ID and binding that
     * MainScreenBinding stores as tabsPanel.
     */
    public final IncludedActionsBinding footerPanel;
    public final LinearLayout infoRow;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;

    private SettingsItemBinding(FrameLayout rootView, SwitchCompat toggleSwitch, FrameLayout switchContainer,
            ImageView iconImage, IncludedActionsBinding footerPanel, LinearLayout infoRow, TextView titleText,
            TextView subtitleText, TextView valueText) {
        this.rootView = rootView;
        this.toggleSwitch = toggleSwitch;
        this.switchContainer = switchContainer;
        this.iconImage = iconImage;
        this.footerPanel = footerPanel;
        this.infoRow = infoRow;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    /**
     * parent supplies only layout parameters because attachToRoot is false; attachToParent true
     * with a null parent throws from addView.
     */
    public static SettingsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.settingsItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order from toggleSwitch to valueText; if IncludedActionsBinding.bind
     * throws, infoRow and the texts are never looked up.
     */
    public static SettingsItemBinding bind(View rootView) {
        int id = ResourceIds.toggleSwitch;
        // The cast requires an androidx SwitchCompat; a platform Switch under the same ID fails
        // with ClassCastException.
        SwitchCompat toggleSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
        if (toggleSwitch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.switchContainer;
        FrameLayout switchContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (switchContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.settingIcon;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.actionsPanel;
        View footerPanel = ViewBindings.findChildViewById(rootView, id);
        if (footerPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        IncludedActionsBinding binding_footerPanel = IncludedActionsBinding.bind(footerPanel);
        id = ResourceIds.infoRow;
        LinearLayout infoRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (infoRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // titleText is read from ResourceIds.primaryText, the ID ItemStatsBinding stores as
        // primaryText.
        id = ResourceIds.primaryText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // subtitleText is read from ResourceIds.summaryText.
        id = ResourceIds.summaryText;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // valueText is read from ResourceIds.detailText, the ID ItemInfoBinding stores as
        // detailText; the valueText in ItemStatsBinding uses a different ID.
        id = ResourceIds.detailText;
        TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root cast to FrameLayout runs last, after all eight lookups.
        return new SettingsItemBinding((FrameLayout) rootView, toggleSwitch, switchContainer, iconImage,
                binding_footerPanel, infoRow, titleText, subtitleText, valueText);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
