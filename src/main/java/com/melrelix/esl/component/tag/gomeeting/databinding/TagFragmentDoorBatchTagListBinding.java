/*
 * Gives typed, non-null access to the views of the tag_fragment_door_batch_tag_list layout, so
 * callers never look them up by id themselves. Callers get an instance from either inflate
 * overload, which inflates the layout and passes its root to bind, or by calling bind directly on
 * a view already inflated from that layout. bind finds each required child by id and wraps the
 * included search-scan view in its own binding. If any lookup fails it throws, naming the missing
 * view, before any instance exists.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.tag.gomeeting.R;

public final class TagFragmentDoorBatchTagListBinding implements ViewBinding {
  /**
   * The layout root is private and reached only through getRoot. bind casts the root to
   * LinearLayout, so a view of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnLabel;

  @NonNull
  public final FrameLayout flEmpty;

  /**
   * Holds the nested binding for the included search-scan layout rather than a raw view, so the
   * views inside the include are reached through its own fields.
   */
  @NonNull
  public final TagIncludeSearchScanBatchTagBinding includeSearchScan;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleRight;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * checked for null.
   */
  private TagFragmentDoorBatchTagListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnLabel, @NonNull FrameLayout flEmpty,
      @NonNull TagIncludeSearchScanBatchTagBinding includeSearchScan,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvList,
      @NonNull Toolbar toolbar, @NonNull TextView tvCount, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleRight) {
    this.rootView = rootView;
    this.btnLabel = btnLabel;
    this.flEmpty = flEmpty;
    this.includeSearchScan = includeSearchScan;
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
  public static TagFragmentDoorBatchTagListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and the caller
    // must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagFragmentDoorBatchTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach. Here parent only
    // supplies layout params, and the explicit addView below does the attaching, so the returned
    // binding's root is always the layout root rather than parent.
    View root = inflater.inflate(R.layout.tag_fragment_door_batch_tag_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagFragmentDoorBatchTagListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    // A full match returns from inside this labeled block, so reaching the code after it means a
    // lookup broke out, and id still holds the id that lookup was looking for.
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
      // The include's root view is bound right away into its own binding type; only that nested
      // binding, not the raw view, is stored on this object.
      TagIncludeSearchScanBatchTagBinding binding_includeSearchScan = TagIncludeSearchScanBatchTagBinding.bind(includeSearchScan);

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

      return new TagFragmentDoorBatchTagListBinding((LinearLayout) rootView, btnLabel, flEmpty,
          binding_includeSearchScan, refreshLayout, rvList, toolbar, tvCount, tvTitle, tvTitleRight);
    }
    // Lookups run in the order above, so if both btn_label and tv_count are absent, only btn_label
    // is reported. getResourceName returns the name in package:type/entry form, so the message
    // ends in id/btn_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
