package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import app.res.LayoutIds;

/**
 * The layout's root is a single Chip, so rootView and chipView are always the same object.
 * The layout root is the Chip itself, so rootView and chip are always the same object.
 */
public final class ChipItemBinding implements ViewBinding {
    @NonNull
    private final Chip rootView;

    public final Chip chipView;

    @NonNull
    public final Chip chip;

    private ChipItemBinding(@NonNull Chip rootView, @NonNull Chip chip) {
        this.rootView = rootView;
        this.chipView = chip;
        this.chip = chip;
    }

    @NonNull
    public static ChipItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.chip_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Casting null would succeed and yield a binding with a null root, so null is rejected first.
     * A root that is not a Chip throws ClassCastException.
     */
    @NonNull
    public static ChipItemBinding bind(@NonNull View rootView) {
        // This check is the only guard against null, because the cast below lets null through.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a Chip throws ClassCastException here.
        Chip chip = (Chip) rootView;

        return new ChipItemBinding((Chip) rootView, chip);
    }

    @Override
    @NonNull
    public Chip getRoot() {
        return rootView;
    }
}
