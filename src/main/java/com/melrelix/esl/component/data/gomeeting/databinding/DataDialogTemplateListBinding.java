/*
 * Wraps the template-list dialog layout in an object exposing its nine child views and its
 * RelativeLayout root as typed fields. inflate produces the root from data_dialog_template_list
 * and hands it to bind, which looks each child up in order and builds the instance only when every
 * lookup succeeds. The include_search_scan child is wrapped in the same nested binding type the
 * scan-target dialog uses.
 */
package com.melrelix.esl.component.data.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.data.gomeeting.R;

public final class DataDialogTemplateListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final FrameLayout flEmpty;
    /**
     * Nested binding over the included search/scan layout, built during bind rather than looked up
     * later.
     */
    @NonNull
    public final DataIncludeSearchScanDialogTemplateBinding includeSearchScan;
    @NonNull
    public final View padding;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final RelativeLayout title;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfim;
    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so the only way in is bind, which supplies a found view for every argument.
     */
    private DataDialogTemplateListBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flEmpty, @NonNull DataIncludeSearchScanDialogTemplateBinding includeSearchScan, @NonNull View padding, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvList, @NonNull RelativeLayout title, @NonNull TextView tvCancel, @NonNull TextView tvConfim, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.flEmpty = flEmpty;
        this.includeSearchScan = includeSearchScan;
        this.padding = padding;
        this.refreshLayout = refreshLayout;
        this.rvList = rvList;
        this.title = title;
        this.tvCancel = tvCancel;
        this.tvConfim = tvConfim;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DataDialogTemplateListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is used only to build LayoutParams for the root; adding it to the parent is done
     * separately. viewGroup must be non-null when attachToParent is true, because addView is
     * called on it.
     */
    @NonNull
    public static DataDialogTemplateListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.data_dialog_template_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run from fl_empty to tv_title, and id is reassigned before each one so the throw at
     * the end reports the first missing view. If, say, refresh_layout is absent, the earlier three
     * lookups have already passed and the message names refresh_layout.
     */
    @NonNull
    public static DataDialogTemplateListBinding bind(@NonNull View view) {
        // holds the id currently being looked up, for the error message
        int id = R.id.fl_empty;
        FrameLayout flEmpty = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (flEmpty != null) {
            id = R.id.include_search_scan;
            View includeSearchScanView = ViewBindings.findChildViewById(view, id);
            if (includeSearchScanView != null) {
                DataIncludeSearchScanDialogTemplateBinding includeSearchScan = DataIncludeSearchScanDialogTemplateBinding.bind(includeSearchScanView);
                id = R.id.padding;
                View padding = ViewBindings.findChildViewById(view, id);
                if (padding != null) {
                    id = R.id.refresh_layout;
                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
                    if (refreshLayout != null) {
                        id = R.id.rv_list;
                        RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                        if (rvList != null) {
                            id = R.id.title;
                            RelativeLayout title = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                            if (title != null) {
                                id = R.id.tv_cancel;
                                TextView tvCancel = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvCancel != null) {
                                    id = R.id.tv_confim;
                                    TextView tvConfim = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvConfim != null) {
                                        id = R.id.tv_title;
                                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (tvTitle != null) {
                                            // Only reached when all nine children are present; the
                                            // root is cast to RelativeLayout, so a view of another
                                            // class fails here.
                                            return new DataDialogTemplateListBinding((RelativeLayout) view, flEmpty, includeSearchScan, padding, refreshLayout, rvList, title, tvCancel, tvConfim, tvTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared exit for every failed lookup; id holds whichever view was being looked up when
        // the chain stopped.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
