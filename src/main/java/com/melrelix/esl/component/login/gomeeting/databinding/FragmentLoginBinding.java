/*
 * Wraps the fragment_login layout in a holder that exposes its ScrollView root and seventeen
 * descendant views as typed fields: ImageViews, LinearLayouts, TextInputEditTexts, one
 * AppCompatButton, one TextView and one plain View. Instances come only from bind, reached either
 * directly with an existing view or through the inflate overloads after they create the layout.
 * bind resolves the ids one at a time in a fixed order, recording each id before its lookup, and
 * stops with an exception at the first view that is absent. Because of this, the constructor runs
 * only once all lookups succeed, so a returned binding never holds a null field and callers may
 * use every field without checks.
 */
package com.melrelix.esl.component.login.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.melrelix.esl.component.login.gomeeting.R;

public final class FragmentLoginBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton btnLogin;
    /**
     * Bound as a plain ImageView rather than a checkable widget, so any checked or unchecked state
     * has to be tracked outside this binding.
     */
    @NonNull
    public final ImageView cbAgree;
    @NonNull
    public final ImageView ivClearAccount;
    @NonNull
    public final ImageView ivClearIp;
    @NonNull
    public final ImageView ivClearPsw;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final ImageView ivPasswordShow;
    @NonNull
    public final LinearLayout llLoginAccount;
    @NonNull
    public final LinearLayout llLoginIp;
    @NonNull
    public final LinearLayout llLoginPassword;
    @NonNull
    public final LinearLayout llUrl;
    /**
     * The three input fields share the Material TextInputEditText type and differ only by the id
     * bind resolves them with.
     */
    @NonNull
    public final TextInputEditText loginInputAccount;
    @NonNull
    public final TextInputEditText loginInputIp;
    @NonNull
    public final TextInputEditText loginInputPassword;
    @NonNull
    public final LinearLayout loginMainLayout;
    /**
     * Kept private and reached only through getRoot, which returns it typed as a ScrollView.
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final TextView tvUrl;
    /**
     * Declared as a plain View, so its lookup in bind needs no cast and accepts any view class
     * carrying the view_line id.
     */
    @NonNull
    public final View viewLine;

    /**
     * Private, so every instance passes through bind's null checks; it stores the references it
     * receives and does no lookups itself.
     */
    private FragmentLoginBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnLogin, @NonNull ImageView cbAgree, @NonNull ImageView ivClearAccount, @NonNull ImageView ivClearIp, @NonNull ImageView ivClearPsw, @NonNull ImageView ivMore, @NonNull ImageView ivPasswordShow, @NonNull LinearLayout llLoginAccount, @NonNull LinearLayout llLoginIp, @NonNull LinearLayout llLoginPassword, @NonNull LinearLayout llUrl, @NonNull TextInputEditText loginInputAccount, @NonNull TextInputEditText loginInputIp, @NonNull TextInputEditText loginInputPassword, @NonNull LinearLayout loginMainLayout, @NonNull TextView tvUrl, @NonNull View viewLine) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.cbAgree = cbAgree;
        this.ivClearAccount = ivClearAccount;
        this.ivClearIp = ivClearIp;
        this.ivClearPsw = ivClearPsw;
        this.ivMore = ivMore;
        this.ivPasswordShow = ivPasswordShow;
        this.llLoginAccount = llLoginAccount;
        this.llLoginIp = llLoginIp;
        this.llLoginPassword = llLoginPassword;
        this.llUrl = llUrl;
        this.loginInputAccount = loginInputAccount;
        this.loginInputIp = loginInputIp;
        this.loginInputPassword = loginInputPassword;
        this.loginMainLayout = loginMainLayout;
        this.tvUrl = tvUrl;
        this.viewLine = viewLine;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with a null parent and no attach, so the ScrollView root comes back detached
        // and the caller decides where it goes.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater, so inflate returns the ScrollView root
        // itself rather than the parent; bind must receive that root for its final cast to hold.
        View root = layoutInflater.inflate(R.layout.fragment_login, parent, false);
        // When this is true, parent must be non-null, because the attach is done by calling
        // addView on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View view) {
        // Holds the id being looked up so a missing view can be named in the error
        int missingId = R.id.btn_login;
        // Each lookup casts its result to the field's declared type; a view that has the right id
        // but an incompatible class throws ClassCastException here rather than the missing-view
        // error.
        AppCompatButton btnLogin = (AppCompatButton) ViewBindings.findChildViewById(view, missingId);
        if (btnLogin != null) {
            missingId = R.id.cb_agree;
            ImageView cbAgree = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (cbAgree != null) {
                missingId = R.id.iv_clear_account;
                ImageView ivClearAccount = (ImageView) ViewBindings.findChildViewById(view, missingId);
                if (ivClearAccount != null) {
                    missingId = R.id.iv_clear_ip;
                    ImageView ivClearIp = (ImageView) ViewBindings.findChildViewById(view, missingId);
                    if (ivClearIp != null) {
                        missingId = R.id.iv_clear_psw;
                        ImageView ivClearPsw = (ImageView) ViewBindings.findChildViewById(view, missingId);
                        if (ivClearPsw != null) {
                            missingId = R.id.iv_more;
                            ImageView ivMore = (ImageView) ViewBindings.findChildViewById(view, missingId);
                            if (ivMore != null) {
                                missingId = R.id.iv_password_show;
                                ImageView ivPasswordShow = (ImageView) ViewBindings.findChildViewById(view, missingId);
                                if (ivPasswordShow != null) {
                                    missingId = R.id.ll_login_account;
                                    LinearLayout llLoginAccount = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                                    if (llLoginAccount != null) {
                                        missingId = R.id.ll_login_ip;
                                        LinearLayout llLoginIp = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                                        if (llLoginIp != null) {
                                            missingId = R.id.ll_login_password;
                                            LinearLayout llLoginPassword = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                                            if (llLoginPassword != null) {
                                                missingId = R.id.ll_url;
                                                LinearLayout llUrl = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                                                if (llUrl != null) {
                                                    missingId = R.id.login_input_account;
                                                    TextInputEditText loginInputAccount = (TextInputEditText) ViewBindings.findChildViewById(view, missingId);
                                                    if (loginInputAccount != null) {
                                                        missingId = R.id.login_input_ip;
                                                        TextInputEditText loginInputIp = (TextInputEditText) ViewBindings.findChildViewById(view, missingId);
                                                        if (loginInputIp != null) {
                                                            missingId = R.id.login_input_password;
                                                            TextInputEditText loginInputPassword = (TextInputEditText) ViewBindings.findChildViewById(view, missingId);
                                                            if (loginInputPassword != null) {
                                                                missingId = R.id.login_main_layout;
                                                                // login_main_layout is found as a descendant like
                                                                // the others; it is not the root, which is the view
                                                                // passed in and cast to ScrollView below.
                                                                LinearLayout loginMainLayout = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                                                                if (loginMainLayout != null) {
                                                                    missingId = R.id.tv_url;
                                                                    TextView tvUrl = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                                    if (tvUrl != null) {
                                                                        missingId = R.id.view_line;
                                                                        View viewLine = ViewBindings.findChildViewById(view, missingId);
                                                                        if (viewLine != null) {
                                                                            // Reached only after all seventeen lookups return
                                                                            // non-null; the root cast requires the layout's top
                                                                            // element to be a ScrollView.
                                                                            return new FragmentLoginBinding((ScrollView) view, btnLogin, cbAgree, ivClearAccount, ivClearIp, ivClearPsw, ivMore, ivPasswordShow, llLoginAccount, llLoginIp, llLoginPassword, llUrl, loginInputAccount, loginInputIp, loginInputPassword, loginMainLayout, tvUrl, viewLine);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked case: if ll_url is absent, the first ten lookups succeed, missingId is set to
        // ll_url, its lookup returns null, and every enclosing if falls through to here. The
        // message then reports ll_url in the package:type/entry form that getResourceName returns,
        // and the six ids after it are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
