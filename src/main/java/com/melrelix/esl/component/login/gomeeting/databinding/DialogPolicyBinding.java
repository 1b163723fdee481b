/*
 * Wraps the dialog_policy layout in a holder that gives callers its LinearLayout root and four
 * TextViews as typed fields, so they are found once rather than on each use. The inflate overloads
 * create the layout and then hand it to bind, while a caller holding an existing view calls bind
 * directly; either way, bind is the only path that builds an instance. bind looks the children up
 * by id in a fixed order and throws at the first absent one, so a returned binding never has a
 * null field.
 */
package com.melrelix.esl.component.login.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.login.gomeeting.R;

public final class DialogPolicyBinding implements ViewBinding {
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
     * Private, so every instance goes through bind's null checks; it only stores the references it
     * is given.
     */
    private DialogPolicyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDialogBtnCancel, @NonNull TextView tvDialogBtnOk, @NonNull TextView tvDialogMessage, @NonNull TextView tvDialogTitle) {
        this.rootView = rootView;
        this.tvDialogBtnCancel = tvDialogBtnCancel;
        this.tvDialogBtnOk = tvDialogBtnOk;
        this.tvDialogMessage = tvDialogMessage;
        this.tvDialogTitle = tvDialogTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogPolicyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent and no attach, so the root comes back detached and the caller must
        // add it to a hierarchy itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogPolicyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater, so inflate returns the layout root
        // rather than the parent, which is what bind needs; parent is only consulted for layout
        // params here.
        View root = layoutInflater.inflate(R.layout.dialog_policy, parent, false);
        // A caller that passes true must also pass a non-null parent, because addView is then
        // called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPolicyBinding bind(@NonNull View view) {
        // Holds the id being looked up so a missing view can be named in the error
        int missingId = R.id.tv_dialog_btn_cancel;
        TextView tvDialogBtnCancel = (TextView) ViewBindings.findChildViewById(view, missingId);
        if (tvDialogBtnCancel != null) {
            missingId = R.id.tv_dialog_btn_ok;
            TextView tvDialogBtnOk = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (tvDialogBtnOk != null) {
                missingId = R.id.tv_dialog_message;
                TextView tvDialogMessage = (TextView) ViewBindings.findChildViewById(view, missingId);
                if (tvDialogMessage != null) {
                    missingId = R.id.tv_dialog_title;
                    TextView tvDialogTitle = (TextView) ViewBindings.findChildViewById(view, missingId);
                    if (tvDialogTitle != null) {
                        // The cast requires the layout's top element to be a LinearLayout; any
                        // other root fails with ClassCastException instead of the missing-view
                        // error.
                        return new DialogPolicyBinding((LinearLayout) view, tvDialogBtnCancel, tvDialogBtnOk, tvDialogMessage, tvDialogTitle);
                    }
                }
            }
        }
        // Reached only when a lookup returns null, naming that view's id; for example, if
        // tv_dialog_btn_ok is absent, tv_dialog_message and tv_dialog_title are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
