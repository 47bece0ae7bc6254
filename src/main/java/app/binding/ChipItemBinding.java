package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import app.res.LayoutIds;

import java.util.Objects;

/**
 * The layout's root is a single Chip, so rootView and chipView are always the same object.
 */
public final class ChipItemBinding implements ViewBinding {
    private final Chip rootView;

    public final Chip chipView;

    private ChipItemBinding(Chip rootView, Chip chipView) {
        this.rootView = rootView;
        this.chipView = chipView;
    }

    public static ChipItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.chipItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Casting null would succeed and yield a binding with a null root, so null is rejected first.
     * A root that is not a Chip throws ClassCastException.
     */
    public static ChipItemBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        Chip chipView = (Chip) rootView;
        return new ChipItemBinding(chipView, chipView);
    }

    @Override
    public Chip getRoot() {
        return rootView;
    }
}
