/*
 * Maps the tag_item_batch_tag_info layout to fields: a LinearLayout root with an ImageView, an
 * inner LinearLayout and four TextViews. Callers get an instance only through inflate or bind.
 * bind performs six id lookups and hands the results to the private constructor, which stores them
 * unchanged. Because bind throws on the first missing view, all six fields are non-null in any
 * binding that exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.tag.gomeeting.R;

public final class TagItemBatchTagInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvAssignedDataId;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvTagId;

  @NonNull
  public final TextView tvTagMac;

  private TagItemBatchTagInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgSelect,
      @NonNull LinearLayout llItem, @NonNull TextView tvAssignedDataId, @NonNull TextView tvEdit,
      @NonNull TextView tvTagId, @NonNull TextView tvTagMac) {
    this.rootView = rootView;
    this.imgSelect = imgSelect;
    this.llItem = llItem;
    this.tvAssignedDataId = tvAssignedDataId;
    this.tvEdit = tvEdit;
    this.tvTagId = tvTagId;
    this.tvTagMac = tvTagMac;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemBatchTagInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is detached and has no parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItemBatchTagInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so bind gets the inflated root, not the parent; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.tag_item_batch_tag_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemBatchTagInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Views are looked up in the order listed, and id tracks the current one. If img_select,
    // ll_item and tv_assigned_data_id are found but tv_edit is not, the break leaves id as
    // R.id.tv_edit, and tv_tag_id and tv_tag_mac are skipped.
    missingId: {
      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tv_assigned_data_id;
      TextView tvAssignedDataId = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignedDataId == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_tag_id;
      TextView tvTagId = ViewBindings.findChildViewById(rootView, id);
      if (tvTagId == null) {
        break missingId;
      }

      id = R.id.tv_tag_mac;
      TextView tvTagMac = ViewBindings.findChildViewById(rootView, id);
      if (tvTagMac == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException after all six
      // lookups have succeeded.
      return new TagItemBatchTagInfoBinding((LinearLayout) rootView, imgSelect, llItem,
          tvAssignedDataId, tvEdit, tvTagId, tvTagMac);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
