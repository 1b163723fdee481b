/*
 * Ties the views of the data_item_data_field_photo_update layout to typed fields: a LinearLayout
 * root holding a field-name TextView, a photo ImageView and a delete ImageView. Callers either
 * inflate the layout through one of the two inflate methods, which both end in bind, or call bind
 * on an existing view tree. bind looks up each child by id and fails fast with a
 * NullPointerException naming the first one it cannot find.
 */
package com.melrelix.esl.component.data.gomeeting.databinding;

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

import com.melrelix.esl.component.data.gomeeting.R;

public final class DataItemDataFieldPhotoUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView ivFieldPhotoValue;

  @NonNull
  public final TextView tvFieldName;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present.
   */
  private DataItemDataFieldPhotoUpdateBinding(@NonNull LinearLayout rootView,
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
  public static DataItemDataFieldPhotoUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataItemDataFieldPhotoUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params. Attaching is done
    // by hand below, so attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.data_item_data_field_photo_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataItemDataFieldPhotoUpdateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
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

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DataItemDataFieldPhotoUpdateBinding((LinearLayout) rootView, imgDelete,
          ivFieldPhotoValue, tvFieldName);
    }
    // Reached only after a break, so id holds the lookup that failed, and the message carries a
    // name of the form package:id/img_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
