/*
 * Gives typed access to the four children of the Barcode13 update row: value edit box, clear
 * image, field name label and tip label. An inflate method builds the row and hands it to bind, or
 * bind takes a row inflated elsewhere. bind checks all four children before constructing, so a
 * returned instance never holds a null view.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.tag.gomeeting.R;

public final class TagItemDataFieldBarcode13UpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFieldValue;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvFieldName;

  @NonNull
  public final TextView tvFieldTip;

  /**
   * Private; bind is the single caller.
   */
  private TagItemDataFieldBarcode13UpdateBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etFieldValue, @NonNull ImageView ivClear, @NonNull TextView tvFieldName,
      @NonNull TextView tvFieldTip) {
    this.rootView = rootView;
    this.etFieldValue = etFieldValue;
    this.ivClear = ivClear;
    this.tvFieldName = tvFieldName;
    this.tvFieldTip = tvFieldTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemDataFieldBarcode13UpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row with no parent, so it is neither attached nor given container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItemDataFieldBarcode13UpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of this call so the inflater returns the row rather than the
    // parent; the row is added below instead, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.tag_item_data_field_barcode_13_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemDataFieldBarcode13UpdateBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order value, clear, name, tip; the first null stops the search and leaves
    // its id for the message, for example tv_field_name when the first two exist and it does not.
    missingId: {
      id = R.id.et_field_value;
      EditText etFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (etFieldValue == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.tv_field_name;
      TextView tvFieldName = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldName == null) {
        break missingId;
      }

      id = R.id.tv_field_tip;
      TextView tvFieldTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldTip == null) {
        break missingId;
      }

      return new TagItemDataFieldBarcode13UpdateBinding((LinearLayout) rootView, etFieldValue,
          ivClear, tvFieldName, tvFieldTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
