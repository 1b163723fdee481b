/*
 * Keeps typed references to the views of the tag_item_door_tag_info layout, whose root is a
 * LinearLayout and which includes a QMUILinearLayout found by id. Both inflate overloads end in
 * bind, which looks up thirteen required children in a fixed order and constructs an instance only
 * if all are present. On the first absent view it throws a NullPointerException carrying that
 * view's resource name. Fields are final and assigned once in the private constructor.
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

import com.melrelix.esl.component.tag.gomeeting.R;
import com.melrelix.esl.template.TemplateView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class TagItemDoorTagInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * Unlike the root, this is a child found by id, so a missing qmuiLayout is reported like any
   * other absent view.
   */
  @NonNull
  public final QMUILinearLayout qmuiLayout;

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
   * Only bind calls this, after every lookup has returned a view.
   */
  private TagItemDoorTagInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clEmpty,
      @NonNull ImageView imgPower, @NonNull ImageView imgSelect, @NonNull LinearLayout llItem,
      @NonNull LinearLayout llSelect, @NonNull RelativeLayout llTemplate,
      @NonNull QMUILinearLayout qmuiLayout, @NonNull TemplateView teTemplate,
      @NonNull TextView tvDelete, @NonNull TextView tvEdit, @NonNull TextView tvTagId,
      @NonNull TextView tvTagMac, @NonNull TextView tvTagSize) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.imgPower = imgPower;
    this.imgSelect = imgSelect;
    this.llItem = llItem;
    this.llSelect = llSelect;
    this.llTemplate = llTemplate;
    this.qmuiLayout = qmuiLayout;
    this.teTemplate = teTemplate;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvTagId = tvTagId;
    this.tvTagMac = tvTagMac;
    this.tvTagSize = tvTagSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemDoorTagInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and does not attach, so the root's layout_ attributes from the XML are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItemDoorTagInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root; parent still
    // supplies the layout parameters, and the branch below does any attaching.
    View root = inflater.inflate(R.layout.tag_item_door_tag_info, parent, false);
    // Requires a non-null parent when true, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemDoorTagInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block lets any null lookup jump straight to the error code after it, leaving id
    // on the id that failed. The rest of the block, including the return, is skipped.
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

      id = R.id.qmuiLayout;
      QMUILinearLayout qmuiLayout = ViewBindings.findChildViewById(rootView, id);
      if (qmuiLayout == null) {
        break missingId;
      }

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

      // The LinearLayout cast of the root runs only after all thirteen lookups succeed, so a root
      // of another type fails here with ClassCastException.
      return new TagItemDoorTagInfoBinding((LinearLayout) rootView, clEmpty, imgPower, imgSelect,
          llItem, llSelect, llTemplate, qmuiLayout, teTemplate, tvDelete, tvEdit, tvTagId, tvTagMac,
          tvTagSize);
    }
    // Example: with tv_edit missing, nine lookups pass and id is R.id.tv_edit at the break. The
    // message then ends with tv_edit's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
