/*
 * Binds a layout whose only exposed view is its LinearLayout root, so it has no child fields.
 * inflate turns data_fragment_data_add into that root and bind wraps it directly without looking
 * up any children.
 */
package com.melrelix.esl.component.data.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrelix.esl.component.data.gomeeting.R;

public final class DataFragmentDataAddBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private DataFragmentDataAddBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DataFragmentDataAddBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * As in the other bindings, the parent only supplies LayoutParams, and viewGroup must be
     * non-null when attachToParent is true.
     */
    @NonNull
    public static DataFragmentDataAddBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.data_fragment_data_add, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DataFragmentDataAddBinding bind(@NonNull View view) {
        // With no child ids to resolve, the only check is on view itself: null gives a
        // NullPointerException with message rootView, and a view that is not a LinearLayout fails
        // the cast.
        if (view != null) {
            return new DataFragmentDataAddBinding((LinearLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}
