/*
 * Gives callers typed, non-null references to every view they need from the
 * tag_fragment_scan_tag_devices layout. Both inflate overloads inflate that layout and pass its
 * root to bind, and bind can also be called on a root inflated elsewhere. bind resolves each view
 * by id and wraps the included search layout in its own binding. It then either returns a complete
 * instance or throws naming the first missing view. An instance holds only these final references,
 * tied to the one root it was built from.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.tag.gomeeting.R;

/**
 * 功能: 查找设备界面
 */
public final class TagFragmentScanTagDevicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnLabel;

  @NonNull
  public final TextView connectDevicesTv;

  @NonNull
  public final ImageView ivEmptyPic;

  @NonNull
  public final ImageView ivIng;

  @NonNull
  public final ConstraintLayout listContentView;

  @NonNull
  public final LinearLayout listEmptyView;

  @NonNull
  public final LinearLayout scaningView;

  /**
   * This is a nested binding rather than a view: bind finds the included layout's root by id and
   * hands it to TagIncludeSearchScanAddDevicesBinding.bind.
   */
  @NonNull
  public final TagIncludeSearchScanAddDevicesBinding searchlayout;

  @NonNull
  public final RecyclerView tagDevicesRecyclerView;

  @NonNull
  public final SwipeRefreshLayout tagSwipeRefreshLayout;

  @NonNull
  public final TextView tvEmptyText;

  @NonNull
  public final TextView tvIng;

  /**
   * Private, so bind is the only way to build an instance, and every field has already passed its
   * null check.
   */
  private TagFragmentScanTagDevicesBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnLabel, @NonNull TextView connectDevicesTv,
      @NonNull ImageView ivEmptyPic, @NonNull ImageView ivIng,
      @NonNull ConstraintLayout listContentView, @NonNull LinearLayout listEmptyView,
      @NonNull LinearLayout scaningView, @NonNull TagIncludeSearchScanAddDevicesBinding searchlayout,
      @NonNull RecyclerView tagDevicesRecyclerView,
      @NonNull SwipeRefreshLayout tagSwipeRefreshLayout, @NonNull TextView tvEmptyText,
      @NonNull TextView tvIng) {
    this.rootView = rootView;
    this.btnLabel = btnLabel;
    this.connectDevicesTv = connectDevicesTv;
    this.ivEmptyPic = ivEmptyPic;
    this.ivIng = ivIng;
    this.listContentView = listContentView;
    this.listEmptyView = listEmptyView;
    this.scaningView = scaningView;
    this.searchlayout = searchlayout;
    this.tagDevicesRecyclerView = tagDevicesRecyclerView;
    this.tagSwipeRefreshLayout = tagSwipeRefreshLayout;
    this.tvEmptyText = tvEmptyText;
    this.tvIng = tvIng;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagFragmentScanTagDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the root's layout_ attributes are not applied
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagFragmentScanTagDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent is supplied only so the root gets layout
    // params for it, and the addView below does the attaching. A true attachToParent therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.tag_fragment_scan_tag_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagFragmentScanTagDevicesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every step sets id before its lookup, so a null result that breaks out of this labeled block
    // leaves id naming the view that failed. The lookups run in a fixed order, so only the first
    // absent view is ever reported.
    missingId: {
      id = R.id.btn_label;
      AppCompatButton btnLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnLabel == null) {
        break missingId;
      }

      id = R.id.connect_devices_tv;
      TextView connectDevicesTv = ViewBindings.findChildViewById(rootView, id);
      if (connectDevicesTv == null) {
        break missingId;
      }

      id = R.id.iv_empty_pic;
      ImageView ivEmptyPic = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyPic == null) {
        break missingId;
      }

      id = R.id.iv_ing;
      ImageView ivIng = ViewBindings.findChildViewById(rootView, id);
      if (ivIng == null) {
        break missingId;
      }

      id = R.id.list_contentView;
      ConstraintLayout listContentView = ViewBindings.findChildViewById(rootView, id);
      if (listContentView == null) {
        break missingId;
      }

      id = R.id.list_empty_view;
      LinearLayout listEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyView == null) {
        break missingId;
      }

      id = R.id.scaning_view;
      LinearLayout scaningView = ViewBindings.findChildViewById(rootView, id);
      if (scaningView == null) {
        break missingId;
      }

      id = R.id.searchlayout;
      // Kept as a plain View because it is the root of an included layout, which the nested bind
      // call below wraps.
      View searchlayout = ViewBindings.findChildViewById(rootView, id);
      if (searchlayout == null) {
        break missingId;
      }
      TagIncludeSearchScanAddDevicesBinding binding_searchlayout = TagIncludeSearchScanAddDevicesBinding.bind(searchlayout);

      id = R.id.tag_devices_recyclerView;
      RecyclerView tagDevicesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagDevicesRecyclerView == null) {
        break missingId;
      }

      id = R.id.tag_swipeRefreshLayout;
      SwipeRefreshLayout tagSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_empty_text;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      id = R.id.tv_ing;
      TextView tvIng = ViewBindings.findChildViewById(rootView, id);
      if (tvIng == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // fails here with a ClassCastException, not with the missing-view message.
      return new TagFragmentScanTagDevicesBinding((LinearLayout) rootView, btnLabel,
          connectDevicesTv, ivEmptyPic, ivIng, listContentView, listEmptyView, scaningView,
          binding_searchlayout, tagDevicesRecyclerView, tagSwipeRefreshLayout, tvEmptyText, tvIng);
    }
    // Reached only via break; getResourceName turns the failing id into a readable name in the
    // form package:id/tv_ing, so the exception points at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
