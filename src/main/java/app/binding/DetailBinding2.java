/*
 * Binds a detail layout rooted in a FrameLayout that holds two ConstraintLayout Groups, two
 * Guidelines, three sections each wrapped in an ImagePairBinding, a close button and many text
 * views. inflate creates the tree and hands it to bind. bind checks each required id in a fixed
 * order and either returns a binding with all of them or throws a NullPointerException naming the
 * first id not found. Six accessor methods then expose some text views under gain and realized
 * names, so code reading those figures depends on the field mapping kept in those methods.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class DetailBinding2 implements ViewBinding {
    /**
     * No public field refers to the root; callers reach it only through getRoot.
     */
    private final FrameLayout rootLayout;

    /**
     * A ConstraintLayout Group: changing its visibility applies to every view it references, and
     * bind requires it like any other child.
     */
    public final Group contentGroup;
    public final Group secondaryGroup;
    /**
     * Found under the contentPanel id, which ChartScreenBinding2 reads as a LinearLayout. In this
     * layout the view under that id must be a ConstraintLayout or the cast in bind throws.
     */
    public final ConstraintLayout detailLayout;
    public final LinearLayout footerLayout;
    /**
     * bind treats a missing guideline as fatal, just like any visible view.
     */
    public final Guideline bottomGuideline;
    /**
     * Each section is built from the view under its own id rather than from the root; the three
     * are independent objects of the same binding type.
     */
    public final ImagePairBinding section1;
    public final ImagePairBinding section2;
    public final ImagePairBinding section3;
    /**
     * valueText1 comes from the messageText id, the same id ChartScreenBinding2 stores as
     * errorText; valueText2 to valueText6 use ids that match their names.
     */
    public final TextView valueText1;
    public final TextView valueText2;
    public final TextView valueText3;
    public final TextView valueText4;
    public final TextView valueText5;
    public final TextView valueText6;
    public final TextView primaryText;
    /**
     * Returned by getDaysGainTextView; infoText2 is returned by getTotalGainTextView.
     */
    public final TextView infoText1;
    public final TextView infoText2;
    public final TextView infoText3;
    public final TextView secondaryText;
    /**
     * Found under the subtitleText id, shared with ChartScreenBinding2 and ItemRowBinding.
     */
    public final TextView captionText;
    public final TextView tertiaryText;
    public final TextView footerText;
    /**
     * Found under the actionButton id, which ChartScreenBinding2 stores as refreshButton.
     */
    public final ImageButton closeButton;
    public final Guideline topGuideline;

    /**
     * Private, so instances come only from bind. The parameters follow bind's lookup order, and
     * long runs of TextView, Group and ImagePairBinding parameters mean two swapped arguments of
     * one type still compile, silently pointing a field at the wrong view.
     */
    private DetailBinding2(FrameLayout rootLayout, Guideline topGuideline, TextView primaryText,
                          TextView secondaryText, TextView tertiaryText, Guideline bottomGuideline, Group contentGroup,
                          ImagePairBinding section1, ImagePairBinding section2, ImagePairBinding section3,
                          LinearLayout footerLayout, TextView footerText, ImageButton closeButton, TextView captionText,
                          Group secondaryGroup, TextView infoText1, TextView infoText2, TextView infoText3,
                          ConstraintLayout detailLayout, TextView valueText1, TextView valueText2, TextView valueText3,
                          TextView valueText4, TextView valueText5, TextView valueText6) {
        this.rootLayout = rootLayout;
        this.topGuideline = topGuideline;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.bottomGuideline = bottomGuideline;
        this.contentGroup = contentGroup;
        this.section1 = section1;
        this.section2 = section2;
        this.section3 = section3;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.closeButton = closeButton;
        this.captionText = captionText;
        this.secondaryGroup = secondaryGroup;
        this.infoText1 = infoText1;
        this.infoText2 = infoText2;
        this.infoText3 = infoText3;
        this.detailLayout = detailLayout;
        this.valueText1 = valueText1;
        this.valueText2 = valueText2;
        this.valueText3 = valueText3;
        this.valueText4 = valueText4;
        this.valueText5 = valueText5;
        this.valueText6 = valueText6;
    }

    /**
     * Narrows the return type to FrameLayout so callers get the root without a cast.
     */
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * parent may be null only when attachToParent is false; passing true with a null parent throws
     * NullPointerException at addView.
     */
    public static DetailBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach stays false so inflate returns the new root, not parent. parent, if given, still
        // supplies LayoutParams built from the root's layout_ attributes.
        View root = inflater.inflate(LayoutIds.detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so a missing view throws with the root already in
        // parent.
        return bind(root);
    }

    /**
     * Each lookup is nested in the success branch of the previous one, so the first null ends the
     * search and falls to the throw. Example: if topGuideline and primaryText are found but
     * secondaryText is null, id stays at ResourceIds.secondaryText, and neither the sections nor
     * any later id is looked up.
     */
    public static DetailBinding2 bind(View root) {
        int id;
        id = ResourceIds.topGuideline;
        // Each cast assumes the view under the id has that class; another class throws
        // ClassCastException rather than the missing-view error.
        Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(root, id);
        if (topGuideline != null) {
            id = ResourceIds.primaryText;
            TextView primaryText = (TextView) ViewBindings.findChildViewById(root, id);
            if (primaryText != null) {
                id = ResourceIds.secondaryText;
                TextView secondaryText = (TextView) ViewBindings.findChildViewById(root, id);
                if (secondaryText != null) {
                    id = ResourceIds.tertiaryText;
                    TextView tertiaryText = (TextView) ViewBindings.findChildViewById(root, id);
                    if (tertiaryText != null) {
                        id = ResourceIds.bottomGuideline;
                        Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(root, id);
                        if (bottomGuideline != null) {
                            id = ResourceIds.contentGroup;
                            Group contentGroup = (Group) ViewBindings.findChildViewById(root, id);
                            if (contentGroup != null) {
                                id = ResourceIds.section1;
                                View section1 = ViewBindings.findChildViewById(root, id);
                                if (section1 != null) {
                                    // Each section is wrapped as soon as it is found, before the
                                    // next id is checked, so anything thrown by
                                    // ImagePairBinding.bind surfaces ahead of a later missing id.
                                    ImagePairBinding section1Binding = ImagePairBinding.bind(section1);
                                    id = ResourceIds.section2;
                                    View section2 = ViewBindings.findChildViewById(root, id);
                                    if (section2 != null) {
                                        ImagePairBinding section2Binding = ImagePairBinding.bind(section2);
                                        id = ResourceIds.section3;
                                        View section3 = ViewBindings.findChildViewById(root, id);
                                        if (section3 != null) {
                                            ImagePairBinding section3Binding = ImagePairBinding.bind(section3);
                                            id = ResourceIds.footerLayout;
                                            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                            if (footerLayout != null) {
                                                id = ResourceIds.footerText;
                                                TextView footerText = (TextView) ViewBindings.findChildViewById(root, id);
                                                if (footerText != null) {
                                                    id = ResourceIds.actionButton;
                                                    ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(root, id);
                                                    if (closeButton != null) {
                                                        id = ResourceIds.subtitleText;
                                                        TextView captionText = (TextView) ViewBindings.findChildViewById(root, id);
                                                        if (captionText != null) {
                                                            id = ResourceIds.secondaryGroup;
                                                            Group secondaryGroup = (Group) ViewBindings.findChildViewById(root, id);
                                                            if (secondaryGroup != null) {
                                                                id = ResourceIds.infoText1;
                                                                TextView infoText1 = (TextView) ViewBindings.findChildViewById(root, id);
                                                                if (infoText1 != null) {
                                                                    id = ResourceIds.infoText2;
                                                                    TextView infoText2 = (TextView) ViewBindings.findChildViewById(root, id);
                                                                    if (infoText2 != null) {
                                                                        id = ResourceIds.infoText3;
                                                                        TextView infoText3 = (TextView) ViewBindings.findChildViewById(root, id);
                                                                        if (infoText3 != null) {
                                                                            id = ResourceIds.contentPanel;
                                                                            ConstraintLayout detailLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
                                                                            if (detailLayout != null) {
                                                                                id = ResourceIds.messageText;
                                                                                TextView valueText1 = (TextView) ViewBindings.findChildViewById(root, id);
                                                                                if (valueText1 != null) {
                                                                                    id = ResourceIds.valueText2;
                                                                                    TextView valueText2 = (TextView) ViewBindings.findChildViewById(root, id);
                                                                                    if (valueText2 != null) {
                                                                                        id = ResourceIds.valueText3;
                                                                                        TextView valueText3 = (TextView) ViewBindings.findChildViewById(root, id);
                                                                                        if (valueText3 != null) {
                                                                                            id = ResourceIds.valueText4;
                                                                                            TextView valueText4 = (TextView) ViewBindings.findChildViewById(root, id);
                                                                                            if (valueText4 != null) {
                                                                                                id = ResourceIds.valueText5;
                                                                                                TextView valueText5 = (TextView) ViewBindings.findChildViewById(root, id);
                                                                                                if (valueText5 != null) {
                                                                                                    id = ResourceIds.valueText6;
                                                                                                    TextView valueText6 = (TextView) ViewBindings.findChildViewById(root, id);
                                                                                                    if (valueText6 != null) {
                                                                                                        // The root is cast to FrameLayout only here, after
                                                                                                        // every child was found, so a root of another class
                                                                                                        // throws ClassCastException only once the rest of
                                                                                                        // the layout is complete.
                                                                                                        return new DetailBinding2((FrameLayout) root, topGuideline, primaryText,
                                                                                                                secondaryText, tertiaryText, bottomGuideline, contentGroup, section1Binding,
                                                                                                                section2Binding, section3Binding, footerLayout, footerText, closeButton,
                                                                                                                captionText, secondaryGroup, infoText1, infoText2, infoText3, detailLayout,
                                                                                                                valueText1, valueText2, valueText3, valueText4, valueText5, valueText6);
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
        // Reached only after a lookup returned null; getResourceName turns id into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * The names the list row reads these views under.
     */
    public TextView getDaysGainTextView() {
        // The three pairs below do not follow one numbering. The amounts of the first two pairs
        // come from infoText1 and infoText2. Every percent and the realized amount come from
        // valueText2, valueText3, valueText5 and valueText6. Changing a field's id or position
        // means checking these methods too.
        return infoText1;
    }

    /**
     * Percent companion of infoText1.
     */
    public TextView getDaysGainPercentTextView() {
        return valueText2;
    }

    /**
     * Pairs with valueText3 from getTotalGainPercentTextView.
     */
    public TextView getTotalGainTextView() {
        return infoText2;
    }

    public TextView getTotalGainPercentTextView() {
        return valueText3;
    }

    /**
     * Unlike the two pairs above, both realized views come from the value fields.
     */
    public TextView getRealizedTextView() {
        return valueText5;
    }

    public TextView getRealizedPercentTextView() {
        return valueText6;
    }
}
