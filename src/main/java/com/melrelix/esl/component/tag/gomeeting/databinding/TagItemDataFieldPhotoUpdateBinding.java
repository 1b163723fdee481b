/*
 * Binds the tag_item_data_field_photo_update layout: a LinearLayout root with two ImageViews and
 * one TextView. inflate creates the view tree from the layout, optionally attaches it to a parent,
 * and then delegates to bind. bind resolves each child and is the only caller of the private
 * constructor. A returned binding therefore always has all three references set, and they stay
 * fixed to that tree.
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

public final class TagItemDataFieldPhotoUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView ivFieldPhotoValue;

  @NonNull
  public final TextView tvFieldName;

  private TagItemDataFieldPhotoUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgDelete, @NonNull ImageView ivFieldPhotoValue,
      @NonNull TextView tvFieldName) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.ivFieldPhotoValue = ivFieldPhotoValue;
    this.tvFieldName = tvFieldName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemDataFieldPhotoUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressLint("UseRequireInsteadOfGet")
  @NonNull
  public static TagItemDataFieldPhotoUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent, if any, only provides layout params for
    // the root. Actual attachment happens through addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tag_item_data_field_photo_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemDataFieldPhotoUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order img_delete, iv_field_photo_value, tv_field_name, and stop at the
    // first miss. For example, if img_delete is found but iv_field_photo_value is not, id still
    // holds iv_field_photo_value's ID at the break. The exception names that view, and
    // tv_field_name is never searched.
    missingId: {
      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.iv_field_photo_value;
      ImageView ivFieldPhotoValue = ViewBindings.findChildViewById(rootView, id);
      if (ivFieldPhotoValue == null) {
        break missingId;
      }

      id = R.id.tv_field_name;
      TextView tvFieldName = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new TagItemDataFieldPhotoUpdateBinding((LinearLayout) rootView, imgDelete,
          ivFieldPhotoValue, tvFieldName);
    }
    // The ID left in id is mapped to its resource name so the error identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
