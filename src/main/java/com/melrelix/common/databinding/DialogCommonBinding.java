/*
 * Binds the views of the dialog_common layout to typed fields, so callers reach the cancel,
 * message and OK text views and the divider line without their own lookups. Callers get an
 * instance from inflate, which builds the view tree and passes it to bind, or they call bind on a
 * tree they already hold. bind either returns an instance with every field set or throws.
 */
package com.melrelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.common.R;

public final class DialogCommonBinding implements ViewBinding {

    @NonNull

    private final LinearLayout rootView;

    @NonNull

    public final TextView tvCancel;

    @NonNull

    public final TextView tvMessage;

    @NonNull

    public final TextView tvOk;

    @NonNull

    public final View viewLine3;

    /**
     * Private, so every instance comes from bind, which has already checked that each child
     * exists.
     */
    private DialogCommonBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull View view) {
        rootView = linearLayout;
        tvCancel = textView;
        tvMessage = textView2;
        tvOk = textView3;
        viewLine3 = view;
    }

    @Override
    @NonNull

    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull

    public static DialogCommonBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull

    public static DialogCommonBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passes false so the parent only supplies layout params during inflation; the addView
        // below does the attaching, and it needs a non-null viewGroup whenever attachToParent is
        // true.
        View inflate = layoutInflater.inflate(R.layout.dialog_common, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull

    public static DialogCommonBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when a child is missing the exception names the
        // first one not found. For example, a tree with tv_cancel but no tv_message reports
        // tv_message.
        int id = R.id.tv_cancel;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.tv_message;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R.id.tv_ok;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView3 != null) {
                    id = R.id.view_line_3;
                    View findChildViewById = ViewBindings.findChildViewById(view, id);
                    if (findChildViewById != null) {
                        // The root is cast to LinearLayout, so a root of another type fails here
                        // with a ClassCastException.
                        return new DialogCommonBinding((LinearLayout) view, textView, textView2, textView3, findChildViewById);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
