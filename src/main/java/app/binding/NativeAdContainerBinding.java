/*
 * Binds a native ad layout, whose FrameLayout root holds a NativeAdView from Google Mobile Ads, a
 * LinearLayout body, headline and body texts, an icon image, a RatingBar and a call-to-action
 * text. inflate creates the layout from LayoutIds.nativeAdContainer and passes the root to bind.
 * bind looks up each child in field order and throws a NullPointerException naming the first
 * missing ID. Several fields reuse IDs that DetailContentBinding also reads, and two accessors
 * expose fields under other names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdContainerBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * adView is a child found under ResourceIds.nativeAdView, not the root, and the other views
     * are looked up from the root separately.
     */
    public final NativeAdView adView;
    public final LinearLayout bodyContainer;
    public final TextView headlineText;
    public final TextView bodyText;
    public final ImageView iconImage;
    public final RatingBar ratingBar;
    public final TextView callToAction;

    private NativeAdContainerBinding(FrameLayout rootView, NativeAdView adView, LinearLayout bodyContainer,
            TextView headlineText, TextView bodyText, ImageView iconImage, RatingBar ratingBar,
            TextView callToAction) {
        this.rootView = rootView;
        this.adView = adView;
        this.bodyContainer = bodyContainer;
        this.headlineText = headlineText;
        this.bodyText = bodyText;
        this.iconImage = iconImage;
        this.ratingBar = ratingBar;
        this.callToAction = callToAction;
    }

    /**
     * attachToParent true needs a non-null parent; the inflater never attaches on its own because
     * attachToRoot is false.
     */
    public static NativeAdContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.nativeAdContainer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every lookup starts from rootView, so the ad views are found wherever they sit below the
     * root; nothing checks that they are inside adView.
     */
    public static NativeAdContainerBinding bind(View rootView) {
        int id = ResourceIds.nativeAdView;
        NativeAdView adView = (NativeAdView) ViewBindings.findChildViewById(rootView, id);
        if (adView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.contentLayout;
        LinearLayout bodyContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (bodyContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.headlineText;
        TextView headlineText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (headlineText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.bodyText;
        TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (bodyText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // iconImage is read from ResourceIds.badgeImage.
        id = ResourceIds.badgeImage;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.ratingBar;
        RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
        if (ratingBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // callToAction is read from ResourceIds.footerText.
        id = ResourceIds.footerText;
        TextView callToAction = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (callToAction == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new NativeAdContainerBinding((FrameLayout) rootView, adView, bodyContainer, headlineText, bodyText,
                iconImage, ratingBar, callToAction);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The names the list row reads these views under.
     */
    public TextView getAdvertiserText() {
        // Returns callToAction, the footerText view, so the advertiser text and the call to action
        // are one view.
        return callToAction;
    }

    /**
     * Returns iconImage, the badgeImage view, which matches the small-preview mapping in
     * DetailContentBinding.
     */
    public ImageView getPreviewSmallImageView() {
        return iconImage;
    }
}
