/*
 * Keeps typed references to the views of the tag_item_door_tag_info_2 layout, whose root is a
 * ShadowLayout. Both inflate overloads end in bind, which looks up each required child by id in a
 * fixed order. It builds an instance only when every lookup succeeds, and otherwise throws a
 * NullPointerException naming the first missing id. All fields are final and set once by the
 * private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.henley.shadowlayout.ShadowLayout;
import com.melrelix.esl.component.tag.gomeeting.R;
import com.melrelix.esl.template.TemplateView;

public final class TagItemDoorTagInfo2Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes this same object as shadowView, so rootView and shadowView
   * always refer to one view.
   */
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final LinearLayout clEmpty;

  @NonNull
  public final ImageView imgPower;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final RelativeLayout llTemplate;

  @NonNull
  public final ShadowLayout shadowView;

  @NonNull
  public final TemplateView teTemplate;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvTagId;

  @NonNull
  public final TextView tvTagMac;

  @NonNull
  public final TextView tvTagSize;

  /**
   * Private, so instances come only from bind, which has already found every view it passes in.
   */
  private TagItemDoorTagInfo2Binding(@NonNull ShadowLayout rootView, @NonNull LinearLayout clEmpty,
      @NonNull ImageView imgPower, @NonNull ImageView imgSelect, @NonNull LinearLayout llItem,
      @NonNull LinearLayout llSelect, @NonNull RelativeLayout llTemplate,
      @NonNull ShadowLayout shadowView, @NonNull TemplateView teTemplate,
      @NonNull TextView tvDelete, @NonNull TextView tvEdit, @NonNull TextView tvTagId,
      @NonNull TextView tvTagMac, @NonNull TextView tvTagSize) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.imgPower = imgPower;
    this.imgSelect = imgSelect;
    this.llItem = llItem;
    this.llSelect = llSelect;
    this.llTemplate = llTemplate;
    this.shadowView = shadowView;
    this.teTemplate = teTemplate;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvTagId = tvTagId;
    this.tvTagMac = tvTagMac;
    this.tvTagSize = tvTagSize;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemDoorTagInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root's own layout_ attributes from the
    // XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItemDoorTagInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is passed only so the root's layout parameters
    // are built from its layout_ attributes, and the check below does any attaching, so the view
    // returned is the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.tag_item_door_tag_info_2, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemDoorTagInfo2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the id just searched, so later
    // views are not checked and only the first missing one is reported.
    missingId: {
      id = R.id.cl_empty;
      LinearLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.img_power;
      ImageView imgPower = ViewBindings.findChildViewById(rootView, id);
      if (imgPower == null) {
        break missingId;
      }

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

      id = R.id.ll_select;
      LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      id = R.id.ll_template;
      RelativeLayout llTemplate = ViewBindings.findChildViewById(rootView, id);
      if (llTemplate == null) {
        break missingId;
      }

      // The root itself serves as shadowView, so no lookup or id is recorded for it; a root that
      // is not a ShadowLayout throws ClassCastException here rather than the missing-view error.
      ShadowLayout shadowView = (ShadowLayout) rootView;

      id = R.id.te_template;
      TemplateView teTemplate = ViewBindings.findChildViewById(rootView, id);
      if (teTemplate == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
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

      id = R.id.tv_tag_size;
      TextView tvTagSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTagSize == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found their views.
      return new TagItemDoorTagInfo2Binding((ShadowLayout) rootView, clEmpty, imgPower, imgSelect,
          llItem, llSelect, llTemplate, shadowView, teTemplate, tvDelete, tvEdit, tvTagId, tvTagMac,
          tvTagSize);
    }
    // Example: if img_power is absent, the cl_empty lookup succeeds and the break leaves id at
    // R.id.img_power. getResourceName then yields a package:type/entry name ending in
    // id/img_power, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
