/*
 * Maps the dialog_fragment_input_message layout onto typed fields: an EditText for input, an alarm
 * text view, cancel and OK text views, and a title. inflate builds the tree from the layout
 * resource and passes it to bind. bind looks up the five children under the root in a fixed order
 * and wraps them, so an instance exists only when every child was found. Callers read the fields
 * and use getRoot as the content view.
 */
package com.melrelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.common.R;

public final class DialogFragmentInputMessageBinding implements ViewBinding {

    @NonNull

    private final ConstraintLayout rootView;

    @NonNull

    public final EditText etDialogInputPsw;

    @NonNull

    public final TextView tvAlrmText;

    @NonNull

    public final TextView tvDialogInputPswCancel;

    @NonNull

    public final TextView tvDialogInputPswOk;

    @NonNull

    public final TextView tvDialogInputPswTitle;

    /**
     * Only reached from bind, after each argument has been checked for null.
     */
    private DialogFragmentInputMessageBinding(@NonNull ConstraintLayout constraintLayout, @NonNull EditText editText, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        rootView = constraintLayout;
        etDialogInputPsw = editText;
        tvAlrmText = textView;
        tvDialogInputPswCancel = textView2;
        tvDialogInputPswOk = textView3;
        tvDialogInputPswTitle = textView4;
    }

    @Override
    @NonNull

    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull

    public static DialogFragmentInputMessageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull

    public static DialogFragmentInputMessageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed for layout params only, and the addView below is the only attach
        // step. Because addView dereferences viewGroup, attachToParent set to true with a null
        // parent throws.
        View inflate = layoutInflater.inflate(R.layout.dialog_fragment_input_message, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull

    public static DialogFragmentInputMessageBinding bind(@NonNull View view) {
        // The lookups run in the order the constructor takes its arguments. The if-chain stops at
        // the first null, and id still holds that child's resource ID, which is turned into its
        // resource name for the exception message.
        int id = R.id.et_dialog_input_psw;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, id);
        if (editText != null) {
            id = R.id.tv_alrm_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.tv_dialog_input_psw_cancel;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    id = R.id.tv_dialog_input_psw_ok;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView3 != null) {
                        id = R.id.tv_dialog_input_psw_title;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView4 != null) {
                            // Casting the root to ConstraintLayout requires the layout's top
                            // element to be one; any other root type throws a ClassCastException.
                            return new DialogFragmentInputMessageBinding((ConstraintLayout) view, editText, textView, textView2, textView3, textView4);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
