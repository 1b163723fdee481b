/*
 * Binds the dialog_loading layout: a Guideline, a ProgressBar and a loading TextView under a
 * ConstraintLayout root. inflate turns the layout resource into a view tree. bind then checks for
 * the three children in turn before building the binding, and throws if any is absent.
 */
package com.melrelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.common.R;

public final class DialogLoadingBinding implements ViewBinding {

    @NonNull

    private final ConstraintLayout rootView;

    @NonNull

    public final Guideline guideline;

    @NonNull

    public final ProgressBar pbDialogLoading;

    @NonNull

    public final TextView tvDialogLoading;

    /**
     * The parameter is named guideline2 because an unqualified assignment from a parameter named
     * guideline would assign the parameter to itself and leave the field unset.
     */
    private DialogLoadingBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline2, @NonNull ProgressBar progressBar, @NonNull TextView textView) {
        rootView = constraintLayout;
        guideline = guideline2;
        pbDialogLoading = progressBar;
        tvDialogLoading = textView;
    }

    @Override
    @NonNull

    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull

    public static DialogLoadingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with a null parent and attachToParent set to false, so the root is inflated on
        // its own.
        return inflate(layoutInflater, null, false);
    }

    @NonNull

    public static DialogLoadingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_loading, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull

    public static DialogLoadingBinding bind(@NonNull View view) {
        // The Guideline is looked up like any other child and must be present. If the layout drops
        // it, bind throws even when the progress bar and text view exist.
        int id = R.id.guideline;
        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, id);
        if (guideline2 != null) {
            id = R.id.pb_dialog_loading;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (progressBar != null) {
                id = R.id.tv_dialog_loading;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    // The root must be a ConstraintLayout; a root of another type fails this cast.
                    return new DialogLoadingBinding((ConstraintLayout) view, guideline2, progressBar, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
