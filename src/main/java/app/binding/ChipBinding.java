/*
 * Wraps the chip layout, whose root view is itself a Material Chip. The same object is stored as
 * both the root and the chip field, and no child lookups are done.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import java.util.Objects;

import app.res.LayoutIds;

public final class ChipBinding implements ViewBinding {
    private final Chip rootView;
    public final Chip chip;

    private ChipBinding(
            Chip rootView,
            Chip chip
    ) {
        this.rootView = rootView;
        this.chip = chip;
    }

    @Override
    @NonNull
    public Chip getRoot() {
        return rootView;
    }

    @NonNull
    public static ChipBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(LayoutIds.chip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChipBinding bind(@NonNull View rootView) {
        // requireNonNull runs first and throws NullPointerException with message rootView for a
        // null root. A root that is not a Chip fails the cast with ClassCastException.
        return new ChipBinding((Chip) Objects.requireNonNull(rootView, "rootView"), (Chip) rootView);
    }
}
