/*
 * Wraps the view_load_more layout: inflate builds the view tree, and bind looks up each of the six
 * required children below the root so holders reach them as typed fields. bind stops at the first
 * child it cannot find and throws with that child's resource name. A layout edit that drops or
 * renames one of these views therefore fails at the first bind rather than later as a null field.
 * The root itself must be a FrameLayout.
 */
package com.melrelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.common.R;

/**
 * Holds the views of the view_load_more layout: one child per load-more state (loading, failed,
 * complete, end), of which one is shown at a time.
 */
public final class ViewLoadMoreBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout loadMoreLoadCompleteView;

    @NonNull
    public final FrameLayout loadMoreLoadEndView;

    @NonNull
    public final FrameLayout loadMoreLoadFailView;

    @NonNull
    public final LinearLayout loadMoreLoadingView;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final TextView loadingText;

    private ViewLoadMoreBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout loadMoreLoadCompleteView,
            @NonNull FrameLayout loadMoreLoadEndView, @NonNull FrameLayout loadMoreLoadFailView,
            @NonNull LinearLayout loadMoreLoadingView, @NonNull ProgressBar loadingProgress,
            @NonNull TextView loadingText) {
        this.rootView = rootView;
        this.loadMoreLoadCompleteView = loadMoreLoadCompleteView;
        this.loadMoreLoadEndView = loadMoreLoadEndView;
        this.loadMoreLoadFailView = loadMoreLoadFailView;
        this.loadMoreLoadingView = loadMoreLoadingView;
        this.loadingProgress = loadingProgress;
        this.loadingText = loadingText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are not turned into layout
        // params, so the caller must size the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated with attach set to false and added by hand, so the inflated view
        // stays the root; with true the inflater would return parent instead. Passing parent still
        // lets the root's layout params be built for that parent.
        View root = inflater.inflate(R.layout.view_load_more, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLoadMoreBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so when a lookup misses it names the view that
        // was missing.
        int id = R.id.load_more_load_complete_view;
        FrameLayout loadMoreLoadCompleteView = ViewBindings.findChildViewById(rootView, id);
        if (loadMoreLoadCompleteView != null) {
            id = R.id.load_more_load_end_view;
            FrameLayout loadMoreLoadEndView = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreLoadEndView != null) {
                id = R.id.load_more_load_fail_view;
                FrameLayout loadMoreLoadFailView = ViewBindings.findChildViewById(rootView, id);
                if (loadMoreLoadFailView != null) {
                    id = R.id.load_more_loading_view;
                    LinearLayout loadMoreLoadingView = ViewBindings.findChildViewById(rootView, id);
                    if (loadMoreLoadingView != null) {
                        id = R.id.loading_progress;
                        ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
                        if (loadingProgress != null) {
                            id = R.id.loading_text;
                            TextView loadingText = ViewBindings.findChildViewById(rootView, id);
                            if (loadingText != null) {
                                // A root that is not a FrameLayout fails this cast with a
                                // ClassCastException.
                                return new ViewLoadMoreBinding((FrameLayout) rootView, loadMoreLoadCompleteView,
                                        loadMoreLoadEndView, loadMoreLoadFailView, loadMoreLoadingView,
                                        loadingProgress, loadingText);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
