/*
 * Wraps the dialog_fragment_message layout, exposing its title, message, and cancel and OK text
 * views as fields on a LinearLayout root. Both inflate overloads end in bind. bind resolves each
 * child by ID under the given root and then either constructs the binding or throws, naming the
 * missing view.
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

public final class DialogFragmentMessageBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDialogBtnCancel;

    @NonNull
    public final TextView tvDialogBtnOk;

    @NonNull
    public final TextView tvDialogMessage;

    @NonNull
    public final TextView tvDialogTitle;

    /**
     * Private; instances come only from bind, which ensures each field is non-null.
     */
    private DialogFragmentMessageBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        rootView = linearLayout;
        tvDialogBtnCancel = textView;
        tvDialogBtnOk = textView2;
        tvDialogMessage = textView3;
        tvDialogTitle = textView4;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentMessageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attaching, so the returned root gets no layout params
        // from a container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogFragmentMessageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Attaching is done by addView rather than by LayoutInflater, and the root still goes
        // through bind with the same checks. A null viewGroup with attachToParent set to true
        // throws.
        View inflate = layoutInflater.inflate(R.layout.dialog_fragment_message, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static DialogFragmentMessageBinding bind(@NonNull View view) {
        // The four lookups are nested, so each runs only if the one before found its view. On
        // failure id holds the ID that returned null. For example, a tree that lacks
        // tv_dialog_title but holds the other three throws naming tv_dialog_title.
        int id = R.id.tv_dialog_btn_cancel;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.tv_dialog_btn_ok;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R.id.tv_dialog_message;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView3 != null) {
                    id = R.id.tv_dialog_title;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView4 != null) {
                        return new DialogFragmentMessageBinding((LinearLayout) view, textView, textView2, textView3, textView4);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
