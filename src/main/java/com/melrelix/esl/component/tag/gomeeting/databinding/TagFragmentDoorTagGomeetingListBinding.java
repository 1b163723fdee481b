/*
 * Holds typed references to the views of the tag_fragment_door_tag_gomeeting_list layout, rooted
 * at a LinearLayout. Both inflate overloads end in bind. bind looks up the nine required views by
 * id in field order, wraps the included search-scan layout in its own binding, and passes them to
 * the private constructor. A missing view ends binding with a NullPointerException naming the
 * first id not found.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.tag.gomeeting.R;

public final class TagFragmentDoorTagGomeetingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnDeleteLabel;

  @NonNull
  public final FrameLayout flEmpty;

  /**
   * A nested binding built from the included layout's root, so the include's children are reached
   * through this object and are not fields here.
   */
  @NonNull
  public final TagIncludeSearchScanGomeetingBinding includeSearchScan;

  @NonNull
  public final ImageView ivTitleRight;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleRight;

  /**
   * Called only from bind once every lookup has succeeded; it stores the references without
   * checks.
   */
  private TagFragmentDoorTagGomeetingListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnDeleteLabel, @NonNull FrameLayout flEmpty,
      @NonNull TagIncludeSearchScanGomeetingBinding includeSearchScan,
      @NonNull ImageView ivTitleRight, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rvList, @NonNull Toolbar toolbar, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleRight) {
    this.rootView = rootView;
    this.btnDeleteLabel = btnDeleteLabel;
    this.flEmpty = flEmpty;
    this.includeSearchScan = includeSearchScan;
    this.ivTitleRight = ivTitleRight;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvTitleRight = tvTitleRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagFragmentDoorTagGomeetingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without any parent's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagFragmentDoorTagGomeetingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout parameters even though attachToRoot is false; the actual
    // attach happens just below.
    View root = inflater.inflate(R.layout.tag_fragment_door_tag_gomeeting_list, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's LinearLayout root, or the final cast throws ClassCastException.
   */
  @NonNull
  public static TagFragmentDoorTagGomeetingListBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id holding the missing view's id.
    int id;
    // Order matters for reporting. If both fl_empty and rv_list are absent, the block exits at
    // fl_empty and only that id appears in the message.
    missingId: {
      id = R.id.btn_delete_label;
      AppCompatButton btnDeleteLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteLabel == null) {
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
      TagIncludeSearchScanGomeetingBinding binding_includeSearchScan = TagIncludeSearchScanGomeetingBinding.bind(includeSearchScan);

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
      // This is the AndroidX Toolbar. A view of another Toolbar class under this id fails the
      // implicit cast with ClassCastException rather than coming back null.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      return new TagFragmentDoorTagGomeetingListBinding((LinearLayout) rootView, btnDeleteLabel,
          flEmpty, binding_includeSearchScan, ivTitleRight, refreshLayout, rvList, toolbar, tvTitle,
          tvTitleRight);
    }
    // getResourceName gives the package:type/entry form, so the message ends with something like
    // id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
