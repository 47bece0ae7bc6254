/*
 * Holds typed references to the views of the form layout, whose root is a CoordinatorLayout.
 * inflate passes no parent to inflateAttached, which inflates LayoutIds.form, optionally adds the
 * result to a parent, and hands the root to bind. bind looks up each child by id in a fixed order
 * and stops at the first one missing. It then builds the instance with the root stored twice.
 * After construction every field is final and non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * Binding for the form layout.
 */
public final class FormBinding implements ViewBinding {
    /**
     * Outermost view. The constructor also stores it as coordinator, so getRoot() and coordinator
     * return the same object.
     */
    private final CoordinatorLayout root;
    /**
     * Typed as plain View, so any view type may carry ResourceIds.overlay without a cast failure.
     */
    @NonNull
    public final View overlay;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final MaterialButton cancelButton;
    /**
     * The input and its TextInputLayout, emailLayout, are looked up separately by their own ids.
     * The same holds for the name and password pairs.
     */
    @NonNull
    public final EditText emailInput;
    @NonNull
    public final MaterialButton saveButton;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final MaterialButtonToggleGroup toggleGroup;
    /**
     * A MaterialButton found by its own id, independently of toggleGroup.
     */
    @NonNull
    public final MaterialButton firstToggle;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final TextInputLayout nameLayout;
    @NonNull
    public final MaterialButton deleteButton;
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final TextInputLayout passwordLayout;
    @NonNull
    public final LinearLayout buttonBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final EditText noteInput;
    @NonNull
    public final EditText tagInput;

    private FormBinding(
            @NonNull CoordinatorLayout root,
            @NonNull View overlay,
            @NonNull FrameLayout container,
            @NonNull AppBarLayout appBar,
            @NonNull MaterialButton cancelButton,
            @NonNull EditText emailInput,
            @NonNull MaterialButton saveButton,
            @NonNull TextInputLayout emailLayout,
            @NonNull MaterialButtonToggleGroup toggleGroup,
            @NonNull MaterialButton firstToggle,
            @NonNull CoordinatorLayout coordinator,
            @NonNull FloatingActionButton fab,
            @NonNull EditText nameInput,
            @NonNull TextInputLayout nameLayout,
            @NonNull MaterialButton deleteButton,
            @NonNull EditText passwordInput,
            @NonNull TextInputLayout passwordLayout,
            @NonNull LinearLayout buttonBar,
            @NonNull Toolbar toolbar,
            @NonNull EditText noteInput,
            @NonNull EditText tagInput
    ) {
        this.root = root;
        this.overlay = overlay;
        this.container = container;
        this.appBar = appBar;
        this.cancelButton = cancelButton;
        this.emailInput = emailInput;
        this.saveButton = saveButton;
        this.emailLayout = emailLayout;
        this.toggleGroup = toggleGroup;
        this.firstToggle = firstToggle;
        this.coordinator = coordinator;
        this.fab = fab;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.deleteButton = deleteButton;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.buttonBar = buttonBar;
        this.toolbar = toolbar;
        this.noteInput = noteInput;
        this.tagInput = tagInput;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Every lookup runs against rootView, including those for views nested inside the app bar,
     * toolbar or button bar. Nesting depth does not matter as long as the id lies beneath
     * rootView.
     */
    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // A failed lookup breaks out with id still holding the id just tried, so the throw below
        // reports the first missing view in lookup order. For example, if every view through
        // firstToggle exists but fab does not, id is ResourceIds.fab when the break fires, and the
        // message names that resource.
        missingId: {
            id = ResourceIds.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = ResourceIds.container;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.appBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ResourceIds.cancelButton;
            MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = ResourceIds.emailInput;
            EditText emailInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = ResourceIds.saveButton;
            MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = ResourceIds.emailLayout;
            TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = ResourceIds.toggleGroup;
            // The view under ResourceIds.toggleGroup must be a MaterialButtonToggleGroup, or the
            // cast throws ClassCastException before the null check.
            MaterialButtonToggleGroup toggleGroup = (MaterialButtonToggleGroup) ViewBindings.findChildViewById(
                    rootView, id);
            if (toggleGroup == null) {
                break missingId;
            }

            id = ResourceIds.firstToggle;
            MaterialButton firstToggle = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (firstToggle == null) {
                break missingId;
            }

            // No lookup here: the root itself fills this field. Because this cast runs before fab
            // is looked up, a root that is not a CoordinatorLayout throws ClassCastException here.
            // That happens even when later views are missing, so the missing-id message is never
            // reached.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = ResourceIds.fab;
            FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = ResourceIds.nameInput;
            EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = ResourceIds.nameLayout;
            TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = ResourceIds.deleteButton;
            MaterialButton deleteButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = ResourceIds.passwordInput;
            EditText passwordInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = ResourceIds.passwordLayout;
            TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) {
                break missingId;
            }

            id = ResourceIds.buttonBar;
            LinearLayout buttonBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonBar == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ResourceIds.noteInput;
            EditText noteInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (noteInput == null) {
                break missingId;
            }

            id = ResourceIds.tagInput;
            EditText tagInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (tagInput == null) {
                break missingId;
            }

            // The second cast of rootView yields root. It cannot fail once the cast for
            // coordinator has succeeded.
            return new FormBinding((CoordinatorLayout) rootView, overlay, container, appBar,
                    cancelButton, emailInput, saveButton, emailLayout, toggleGroup, firstToggle,
                    coordinator, fab, nameInput, nameLayout, deleteButton, passwordInput,
                    passwordLayout, buttonBar, toolbar, noteInput, tagInput);
        }
        // Reached only by a break. The numeric id becomes its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout parameters from a parent. Callers
        // that need them, or that want the root attached, use inflateAttached.
        return inflateAttached(inflater, null, false);
    }

    /** Variant of {@link #inflate} that lets the caller pick the parent (and {@code attachToParent}
     *  flag). */
    @NonNull
    public static FormBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToParent false makes the inflater return the new root instead of parent; parent
        // still supplies layout parameters when given. bind therefore always receives the
        // CoordinatorLayout root.
        View root = inflater.inflate(LayoutIds.form, parent, false);
        // When this is true, parent must be non-null or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
