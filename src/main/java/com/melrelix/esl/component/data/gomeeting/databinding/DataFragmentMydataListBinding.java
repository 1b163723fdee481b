/*
 * Keeps typed references to a LinearLayout-rooted list layout, including a Toolbar with title
 * texts, a count text, a SwipeRefreshLayout, a RecyclerView and an empty-state FrameLayout. Both
 * inflate overloads end in bind. bind resolves the children in a fixed order and stops at the
 * first missing one. The included search row is passed to
 * DataIncludeSearchScanBatchTagBinding.bind, which needs that row to be a LinearLayout containing
 * its own five children. As a result, a fault in the included row is reported before any of the
 * later IDs here are checked.
 */
package com.melrelix.esl.component.data.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.data.gomeeting.R;

public final class DataFragmentMydataListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnLabel is typed as a LinearLayout, not a Button, so only plain View methods such as click
   * listeners are available on it.
   */
  @NonNull
  public final LinearLayout btnLabel;

  @NonNull
  public final FrameLayout flEmpty;

  @NonNull
  public final DataIncludeSearchScanBatchTagBinding includeSearchScan;

  @NonNull
  public final ImageView ivTitleRight;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  /**
   * This is the androidx.appcompat Toolbar, so it cannot be passed where the platform
   * android.widget.Toolbar is expected.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleRight;

  /**
   * The constructor is private, so bind is the only path to an instance, and it calls the
   * constructor only with non-null views.
   */
  private DataFragmentMydataListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnLabel, @NonNull FrameLayout flEmpty,
      @NonNull DataIncludeSearchScanBatchTagBinding includeSearchScan,
      @NonNull ImageView ivTitleRight, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rvList, @NonNull Toolbar toolbar, @NonNull TextView tvCount,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleRight) {
    this.rootView = rootView;
    this.btnLabel = btnLabel;
    this.flEmpty = flEmpty;
    this.includeSearchScan = includeSearchScan;
    this.ivTitleRight = ivTitleRight;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.toolbar = toolbar;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
    this.tvTitleRight = tvTitleRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataFragmentMydataListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataFragmentMydataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so the call yields the new root instead of the parent; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.data_fragment_mydata_list, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataFragmentMydataListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_label;
      LinearLayout btnLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnLabel == null) {
        break missingId;
      }

      id = R.id.fl_empty;
      FrameLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.include_search_scan;
      View includeSearchScan = ViewBindings.findChildViewById(rootView, id);
      if (includeSearchScan == null) {
        break missingId;
      }
      // The nested bind casts the included view to a LinearLayout and requires et_search_input,
      // img_select, iv_search_scan, ll_select and search_input_clean_btn inside it. If one of them
      // is missing, that nested bind throws, naming the inner ID, before iv_title_right is looked
      // up.
      DataIncludeSearchScanBatchTagBinding binding_includeSearchScan = DataIncludeSearchScanBatchTagBinding.bind(includeSearchScan);

      id = R.id.iv_title_right;
      ImageView ivTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleRight == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_right;
      TextView tvTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRight == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Another root type holding all the IDs fails with a
      // ClassCastException instead of the exception below.
      return new DataFragmentMydataListBinding((LinearLayout) rootView, btnLabel, flEmpty,
          binding_includeSearchScan, ivTitleRight, refreshLayout, rvList, toolbar, tvCount, tvTitle,
          tvTitleRight);
    }
    // id is left at the failing lookup's value, and getResourceName expands it into the full
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
