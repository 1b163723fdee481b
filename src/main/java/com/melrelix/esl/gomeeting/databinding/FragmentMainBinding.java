/*
 * Wraps an inflated layout whose root must be a RelativeLayout and gives typed access to that
 * root; inflate and inflateWithParent both end in bind, which does the null check and the cast.
 */
package com.melrelix.esl.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import gomeetingres.LayoutIds;

public final class FragmentMainBinding implements ViewBinding {
    private final RelativeLayout rootView;

    private FragmentMainBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    public static FragmentMainBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean z) {
        // Inflating with attachToRoot false and adding the view by hand afterwards means the
        // parent must be non-null whenever z is true.
        View inflate = inflater.inflate(LayoutIds.fragment_main, parent, false);
        if (z) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View rootView) {
        if (rootView != null) {
            // A root of any other view type fails this cast with ClassCastException.
            return new FragmentMainBinding((RelativeLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
