/*
 * Binds a RelativeLayout section with left and right arrows, left and right texts, a right image,
 * a middle LinearLayout holding two texts, a button image and an inner content layout. Only bind
 * is offered, with no inflate, so callers pass a view tree they have already inflated. bind
 * resolves the children in a fixed order and throws naming the first id it cannot find; the root
 * is also exposed a second time as the relativeLayout field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

public final class RelativeContentBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final RelativeLayout contentLayout;

    public final ImageView rightImage;

    public final TextView rightText;

    public final LinearLayout middleLayout;

    public final TextView leftText;

    public final ImageView rightArrow;

    public final ImageView leftArrow;

    public final RelativeLayout relativeLayout;

    public final ImageView buttonImage;

    public final TextView middleText;

    public final TextView middleText_;

    private RelativeContentBinding(
            RelativeLayout rootView,
            RelativeLayout contentLayout,
            ImageView rightImage,
            TextView rightText,
            LinearLayout middleLayout,
            TextView leftText,
            ImageView rightArrow,
            ImageView leftArrow,
            RelativeLayout relativeLayout,
            ImageView buttonImage,
            TextView middleText,
            TextView middleText_) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.rightImage = rightImage;
        this.rightText = rightText;
        this.middleLayout = middleLayout;
        this.leftText = leftText;
        this.rightArrow = rightArrow;
        this.leftArrow = leftArrow;
        this.relativeLayout = relativeLayout;
        this.buttonImage = buttonImage;
        this.middleText = middleText;
        this.middleText_ = middleText_;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RelativeContentBinding bind(View rootView) {
        // Tracks the id being resolved, so a break leads the exception to name the view that was
        // absent; the order of lookups decides which id is reported when several are missing.
        int id;
        missingId: {
            id = ResourceIds.contentLayout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.rightImage;
            ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }

            id = ResourceIds.rightText;
            TextView rightText = ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break missingId;
            }

            id = ResourceIds.middleLayout;
            LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
            if (middleLayout == null) {
                break missingId;
            }

            id = ResourceIds.leftText;
            TextView leftText = ViewBindings.findChildViewById(rootView, id);
            if (leftText == null) {
                break missingId;
            }

            id = ResourceIds.rightArrow;
            ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
            if (rightArrow == null) {
                break missingId;
            }

            id = ResourceIds.leftArrow;
            ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
            if (leftArrow == null) {
                break missingId;
            }

            // relativeLayout is the root itself, the same object getRoot() returns; a root that is
            // not a RelativeLayout fails here with ClassCastException after seven child lookups
            // have already succeeded.
            RelativeLayout relativeLayout = (RelativeLayout) rootView;

            id = ResourceIds.buttonImage;
            ImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
            if (buttonImage == null) {
                break missingId;
            }

            id = ResourceIds.middleText;
            TextView middleText = ViewBindings.findChildViewById(rootView, id);
            if (middleText == null) {
                break missingId;
            }

            // middleText_ comes from the secondMiddleText id, while middleText above comes from
            // the middleText id.
            id = ResourceIds.secondMiddleText;
            TextView middleText_ = ViewBindings.findChildViewById(rootView, id);
            if (middleText_ == null) {
                break missingId;
            }

            // The root is cast again for the private root field, so rootView and relativeLayout
            // hold one instance.
            return new RelativeContentBinding((RelativeLayout) rootView, contentLayout,
                    rightImage, rightText, middleLayout, leftText, rightArrow, leftArrow,
                    relativeLayout, buttonImage, middleText, middleText_);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
