/*
 * Binds the tag_item_door_batch_task_detail layout, a LinearLayout root with one ImageView and
 * three TextViews, to final typed fields. inflate builds the tree from the layout resource and
 * hands its root to bind. bind locates every child and is the only way to reach the private
 * constructor. No partially filled binding can exist, because a missing child throws before
 * construction.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

import android.annotation.SuppressLint;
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

public final class TagItemDoorBatchTaskDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final TextView tvMac;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTaskStatus;

  private TagItemDoorBatchTaskDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgSelect, @NonNull TextView tvMac, @NonNull TextView tvNumber,
      @NonNull TextView tvTaskStatus) {
    this.rootView = rootView;
    this.imgSelect = imgSelect;
    this.tvMac = tvMac;
    this.tvNumber = tvNumber;
    this.tvTaskStatus = tvTaskStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemDoorBatchTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressLint("UseRequireInsteadOfGet")
  @NonNull
  public static TagItemDoorBatchTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only contributes layout params. addView below performs
    // the attachment when requested, and needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.tag_item_door_batch_task_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemDoorBatchTaskDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go img_select, tv_mac, tv_number, tv_taskStatus, stopping at the first miss. id
    // always holds the ID being searched. For example, if tv_mac and tv_taskStatus are both
    // absent, the break occurs at tv_mac, the message names tv_mac, and the remaining IDs are
    // never checked.
    missingId: {
      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.tv_mac;
      TextView tvMac = ViewBindings.findChildViewById(rootView, id);
      if (tvMac == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // The resource ID is tv_taskStatus while the field is tvTaskStatus; renaming either one
      // breaks the match between layout and binding.
      id = R.id.tv_taskStatus;
      TextView tvTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskStatus == null) {
        break missingId;
      }

      // This cast requires the layout's root element to be a LinearLayout.
      return new TagItemDoorBatchTaskDetailBinding((LinearLayout) rootView, imgSelect, tvMac,
          tvNumber, tvTaskStatus);
    }
    // The ID left in id is turned into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
