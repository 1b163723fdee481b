/*
 * Wraps the add-from-Excel fragment layout in an object exposing its LinearLayout root plus four
 * child views: the next-step button, the add area, its image and the file label. inflate produces
 * the root from data_fragment_add_excel_data and hands it to bind, which looks up the four
 * children in order and builds the instance only when all are found; otherwise it throws, naming
 * the first missing id.
 */
package com.melrelix.esl.component.data.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.data.gomeeting.R;

public final class DataFragmentAddExcelDataBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton btnNextStep;
    @NonNull
    public final ConstraintLayout glAdd;
    @NonNull
    public final ImageView imgAdd;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvFile;

    /**
     * Private, so instances come only from bind, where each argument is already checked non-null.
     */
    private DataFragmentAddExcelDataBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnNextStep, @NonNull ConstraintLayout glAdd, @NonNull ImageView imgAdd, @NonNull TextView tvFile) {
        this.rootView = rootView;
        this.btnNextStep = btnNextStep;
        this.glAdd = glAdd;
        this.imgAdd = imgAdd;
        this.tvFile = tvFile;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DataFragmentAddExcelDataBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent supplies LayoutParams only; attaching happens afterwards through addView, which
     * needs a non-null viewGroup when attachToParent is true.
     */
    @NonNull
    public static DataFragmentAddExcelDataBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.data_fragment_add_excel_data, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is btn_next_step, gl_add, img_add, tv_file. For example, if img_add is missing,
     * the first two succeed, id is left at R.id.img_add, and the exception names it.
     */
    @NonNull
    public static DataFragmentAddExcelDataBinding bind(@NonNull View view) {
        // holds the id currently being looked up, for the error message
        int id = R.id.btn_next_step;
        AppCompatButton btnNextStep = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (btnNextStep != null) {
            id = R.id.gl_add;
            ConstraintLayout glAdd = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (glAdd != null) {
                id = R.id.img_add;
                ImageView imgAdd = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imgAdd != null) {
                    id = R.id.tv_file;
                    TextView tvFile = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvFile != null) {
                        // The root must be a LinearLayout, or the cast fails here with
                        // ClassCastException.
                        return new DataFragmentAddExcelDataBinding((LinearLayout) view, btnNextStep, glAdd, imgAdd, tvFile);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
