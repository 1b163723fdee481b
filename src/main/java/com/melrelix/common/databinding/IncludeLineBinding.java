/*
 * Binds the include_line layout, which declares no child IDs, so the binding holds only a root
 * view.
 */
package com.melrelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melrelix.common.R;

public final class IncludeLineBinding implements ViewBinding {

    @NonNull

    private final View rootView;

    private IncludeLineBinding(@NonNull View view) {
        rootView = view;
    }

    @Override
    @NonNull

    public View getRoot() {
        return rootView;
    }

    @NonNull

    public static IncludeLineBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        if (viewGroup != null) {
            // The two-argument inflate attaches the inflated layout to viewGroup, and bind then
            // receives viewGroup itself. As a result, getRoot returns the parent rather than the
            // line view.
            layoutInflater.inflate(R.layout.include_line, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @NonNull

    public static IncludeLineBinding bind(@NonNull View view) {
        if (view != null) {
            return new IncludeLineBinding(view);
        }
        throw new NullPointerException("rootView");
    }
}
