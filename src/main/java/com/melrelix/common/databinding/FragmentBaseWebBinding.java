/*
 * Exposes the WebView of the fragment_base_web layout through a binding whose root is a
 * LinearLayout. inflate builds the tree and bind resolves the single child.
 */
package com.melrelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.common.R;

public final class FragmentBaseWebBinding implements ViewBinding {

    @NonNull

    private final LinearLayout rootView;

    @NonNull

    public final WebView wvHtml;

    /**
     * Private, so each binding carries the non-null WebView that bind found.
     */
    private FragmentBaseWebBinding(@NonNull LinearLayout linearLayout, @NonNull WebView webView) {
        rootView = linearLayout;
        wvHtml = webView;
    }

    @Override
    @NonNull

    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull

    public static FragmentBaseWebBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull

    public static FragmentBaseWebBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching; addView attaches the root afterwards when asked, which needs
        // a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.fragment_base_web, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull

    public static FragmentBaseWebBinding bind(@NonNull View view) {
        // With only one child there is no id variable to track, so the same constant R.id.wv_html
        // is used for both the lookup and the error message.
        WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.wv_html);
        if (webView != null) {
            return new FragmentBaseWebBinding((LinearLayout) view, webView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.wv_html)));
    }
}
