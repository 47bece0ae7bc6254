/*
 * Binds a layout whose root is itself a CardView: bind null-checks and casts the root, so rootView
 * and cardView hold the same object.
 */
package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

public final class CardBinding2 implements ViewBinding {
    private final CardView rootView;

    public final CardView cardView;

    private CardBinding2(CardView rootView, CardView cardView) {
        this.rootView = rootView;
        this.cardView = cardView;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static CardBinding2 bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a CardView fails here with a ClassCastException.
        CardView cardView = (CardView) rootView;
        return new CardBinding2(cardView, cardView);
    }
}
