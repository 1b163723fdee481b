/*
 * Holds typed references to the views of the tag_dialog_data_list layout, so callers do not have
 * to call findViewById themselves. The layout's views include a data RecyclerView, an empty-state
 * group, several text views and an included search-scan section. You can get an instance in two
 * ways: inflate the layout with inflate, which ends in bind, or pass a root you already inflated
 * to bind. Either way, bind checks that every required view exists before the private constructor
 * stores it. The included section is wrapped in its own TagIncludeSearchScanDialogTemplateBinding,
 * so its inner views are reached through includeSearchScan. After construction every field is
 * final and non-null.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.tag.gomeeting.R;

public final class TagDialogDataListBinding implements ViewBinding {
  /**
   * The root passed to bind, after it has been cast to RelativeLayout. It is private and exposed
   * only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included section. bind finds the included root by
   * R.id.include_search_scan and passes it to TagIncludeSearchScanDialogTemplateBinding.bind.
   */
  @NonNull
  public final TagIncludeSearchScanDialogTemplateBinding includeSearchScan;

  @NonNull
  public final ImageView ivEmptyPic;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final View padding;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfim;

  @NonNull
  public final TextView tvEmptyText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private TagDialogDataListBinding(@NonNull RelativeLayout rootView,
      @NonNull TagIncludeSearchScanDialogTemplateBinding includeSearchScan,
      @NonNull ImageView ivEmptyPic, @NonNull LinearLayout llEmpty, @NonNull View padding,
      @NonNull RecyclerView rvData, @NonNull RelativeLayout title, @NonNull TextView tvCancel,
      @NonNull TextView tvConfim, @NonNull TextView tvEmptyText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.includeSearchScan = includeSearchScan;
    this.ivEmptyPic = ivEmptyPic;
    this.llEmpty = llEmpty;
    this.padding = padding;
    this.rvData = rvData;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvConfim = tvConfim;
    this.tvEmptyText = tvEmptyText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_* attributes on the XML root are not resolved against any
   * container, and nothing is attached.
   */
  @NonNull
  public static TagDialogDataListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagDialogDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. Parent only supplies layout parameters, and the returned view
    // is the inflated root itself, which is what bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.tag_dialog_data_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagDialogDataListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labelled block
    // leaves id naming the first view not found. Later lookups are skipped. For example, if
    // include_search_scan and iv_empty_pic are found but ll_empty is not, id holds R.id.ll_empty
    // when control reaches the throw below.
    missingId: {
      id = R.id.include_search_scan;
      View includeSearchScan = ViewBindings.findChildViewById(rootView, id);
      if (includeSearchScan == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before any later lookup in this
      // block runs.
      TagIncludeSearchScanDialogTemplateBinding binding_includeSearchScan = TagIncludeSearchScanDialogTemplateBinding.bind(includeSearchScan);

      id = R.id.iv_empty_pic;
      ImageView ivEmptyPic = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyPic == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.padding;
      View padding = ViewBindings.findChildViewById(rootView, id);
      if (padding == null) {
        break missingId;
      }

      id = R.id.rv_data;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confim;
      TextView tvConfim = ViewBindings.findChildViewById(rootView, id);
      if (tvConfim == null) {
        break missingId;
      }

      id = R.id.tv_empty_text;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast throws ClassCastException if
      // the view passed in is not a RelativeLayout.
      return new TagDialogDataListBinding((RelativeLayout) rootView, binding_includeSearchScan,
          ivEmptyPic, llEmpty, padding, rvData, title, tvCancel, tvConfim, tvEmptyText, tvTitle);
    }
    // getResourceName returns the full package:type/entry name, so the message names the absent
    // view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
