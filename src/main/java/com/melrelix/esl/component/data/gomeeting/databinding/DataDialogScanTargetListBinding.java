/*
 * Wraps the scan-target dialog layout in an object whose fields hold its sixteen child views and
 * its RelativeLayout root, so callers use typed fields instead of repeated id lookups. Either
 * inflate overload inflates data_dialog_scan_target_list and passes the root to bind. bind
 * resolves each child in a fixed order and builds the instance only when all of them are found;
 * otherwise it throws, naming the first id it could not find. The include_search_scan child is
 * stored as its own nested binding rather than as a bare view.
 */
package com.melrelix.esl.component.data.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.data.gomeeting.R;

public final class DataDialogScanTargetListBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to RelativeLayout, and the value getRoot returns as the
     * outermost view of the layout.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final Guideline guideline;
    /**
     * Nested binding over the include_search_scan child, so the included layout's views are
     * reached through this object and not through the include's plain View.
     */
    @NonNull
    public final DataIncludeSearchScanDialogTemplateBinding includeSearchScan;
    @NonNull
    public final ImageView ivEmptyPic;
    @NonNull
    public final ImageView ivIng;
    @NonNull
    public final ConstraintLayout listContentView;
    @NonNull
    public final LinearLayout listEmptyView;
    @NonNull
    public final View padding;
    @NonNull
    public final RelativeLayout rlBack;
    @NonNull
    public final LinearLayout scaningView;
    @NonNull
    public final RecyclerView tagDevicesRecyclerView;
    @NonNull
    public final SwipeRefreshLayout tagSwipeRefreshLayout;
    @NonNull
    public final ConstraintLayout tagsView;
    @NonNull
    public final RelativeLayout title;
    @NonNull
    public final TextView tvEmptyText;
    @NonNull
    public final TextView tvIng;
    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which passes a found, non-null view for every
     * parameter; no field can be null afterwards.
     */
    private DataDialogScanTargetListBinding(@NonNull RelativeLayout rootView, @NonNull Guideline guideline, @NonNull DataIncludeSearchScanDialogTemplateBinding includeSearchScan, @NonNull ImageView ivEmptyPic, @NonNull ImageView ivIng, @NonNull ConstraintLayout listContentView, @NonNull LinearLayout listEmptyView, @NonNull View padding, @NonNull RelativeLayout rlBack, @NonNull LinearLayout scaningView, @NonNull RecyclerView tagDevicesRecyclerView, @NonNull SwipeRefreshLayout tagSwipeRefreshLayout, @NonNull ConstraintLayout tagsView, @NonNull RelativeLayout title, @NonNull TextView tvEmptyText, @NonNull TextView tvIng, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.includeSearchScan = includeSearchScan;
        this.ivEmptyPic = ivEmptyPic;
        this.ivIng = ivIng;
        this.listContentView = listContentView;
        this.listEmptyView = listEmptyView;
        this.padding = padding;
        this.rlBack = rlBack;
        this.scaningView = scaningView;
        this.tagDevicesRecyclerView = tagDevicesRecyclerView;
        this.tagSwipeRefreshLayout = tagSwipeRefreshLayout;
        this.tagsView = tagsView;
        this.title = title;
        this.tvEmptyText = tvEmptyText;
        this.tvIng = tvIng;
        this.tvTitle = tvTitle;
    }

    /**
     * Narrows ViewBinding's View return type to RelativeLayout, so callers need no cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes get no container to apply to and
     * the view is left detached.
     */
    @NonNull
    public static DataDialogScanTargetListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing viewGroup with attachToRoot false lets the parent generate LayoutParams for the
     * root, while inflate still returns the layout root itself; attaching afterwards with addView
     * keeps that. When attachToParent is true, viewGroup must be non-null, because addView is
     * called on it.
     */
    @NonNull
    public static DataDialogScanTargetListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.data_dialog_scan_target_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step assigns id before its lookup, so when a lookup returns null, control falls out of
     * every nested if to the throw with id still naming that view. For example, if every view
     * through tags_view is found but title is absent, id equals R.id.title and the message carries
     * that resource name. A view found with the wrong class fails its cast with ClassCastException
     * instead.
     */
    @NonNull
    public static DataDialogScanTargetListBinding bind(@NonNull View view) {
        // holds the id currently being looked up, for the error message
        int id = R.id.guideline;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
        if (guideline != null) {
            id = R.id.include_search_scan;
            View includeSearchScanView = ViewBindings.findChildViewById(view, id);
            if (includeSearchScanView != null) {
                // The include's nested binding is built as soon as its view is found, before the
                // remaining siblings are looked up.
                DataIncludeSearchScanDialogTemplateBinding includeSearchScan = DataIncludeSearchScanDialogTemplateBinding.bind(includeSearchScanView);
                id = R.id.iv_empty_pic;
                ImageView ivEmptyPic = (ImageView) ViewBindings.findChildViewById(view, id);
                if (ivEmptyPic != null) {
                    id = R.id.iv_ing;
                    ImageView ivIng = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (ivIng != null) {
                        id = R.id.list_contentView;
                        ConstraintLayout listContentView = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (listContentView != null) {
                            id = R.id.list_empty_view;
                            LinearLayout listEmptyView = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (listEmptyView != null) {
                                id = R.id.padding;
                                View padding = ViewBindings.findChildViewById(view, id);
                                if (padding != null) {
                                    id = R.id.rl_back;
                                    RelativeLayout rlBack = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                    if (rlBack != null) {
                                        id = R.id.scaning_view;
                                        LinearLayout scaningView = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (scaningView != null) {
                                            id = R.id.tag_devices_recyclerView;
                                            RecyclerView tagDevicesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                            if (tagDevicesRecyclerView != null) {
                                                id = R.id.tag_swipeRefreshLayout;
                                                SwipeRefreshLayout tagSwipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
                                                if (tagSwipeRefreshLayout != null) {
                                                    id = R.id.tags_view;
                                                    ConstraintLayout tagsView = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                    if (tagsView != null) {
                                                        id = R.id.title;
                                                        RelativeLayout title = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                        if (title != null) {
                                                            id = R.id.tv_empty_text;
                                                            TextView tvEmptyText = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (tvEmptyText != null) {
                                                                id = R.id.tv_ing;
                                                                TextView tvIng = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (tvIng != null) {
                                                                    id = R.id.tv_title;
                                                                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (tvTitle != null) {
                                                                        // Reached only when all sixteen lookups succeed. The
                                                                        // root itself is cast to RelativeLayout, so bind
                                                                        // must be given the layout's own root view, not one
                                                                        // of its children.
                                                                        return new DataDialogScanTargetListBinding((RelativeLayout) view, guideline, includeSearchScan, ivEmptyPic, ivIng, listContentView, listEmptyView, padding, rlBack, scaningView, tagDevicesRecyclerView, tagSwipeRefreshLayout, tagsView, title, tvEmptyText, tvIng, tvTitle);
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
        // getResourceName turns the numeric id into its package:type/entry name, which is far
        // easier to read in a crash report than the raw int; it uses the Resources of view to
        // resolve it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
