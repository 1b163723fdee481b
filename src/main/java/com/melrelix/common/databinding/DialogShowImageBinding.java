/*
 * Binds the dialog_show_image layout, giving callers the cancel ImageView and a PhotoView from the
 * picture library under a LinearLayout root. Both inflate and bind follow the same path: build or
 * take a view tree, look up both children, and then either construct the binding or throw, naming
 * the missing ID.
 */
package com.melrelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.photoview.PhotoView;
import com.melrelix.common.R;

public final class DialogShowImageBinding implements ViewBinding {

    @NonNull

    private final LinearLayout rootView;

    @NonNull

    public final ImageView btnCancel;

    @NonNull

    public final PhotoView imgage;

    private DialogShowImageBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull PhotoView photoView) {
        rootView = linearLayout;
        btnCancel = imageView;
        imgage = photoView;
    }

    @Override
    @NonNull

    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull

    public static DialogShowImageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull

    public static DialogShowImageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Attaching is left to addView, so the parent only contributes layout params during
        // inflation. When attachToParent is true, viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.dialog_show_image, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull

    public static DialogShowImageBinding bind(@NonNull View view) {
        // The cancel button is checked first, so if both it and imgage are missing, the exception
        // names btn_cancel.
        int id = R.id.btn_cancel;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.imgage;
            // The cast to PhotoView requires the layout to declare that widget type for imgage.
            PhotoView photoView = (PhotoView) ViewBindings.findChildViewById(view, id);
            if (photoView != null) {
                return new DialogShowImageBinding((LinearLayout) view, imageView, photoView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
