/*
 * Wraps the barcode 13 update-add row layout: inflate builds the view tree and passes its root to
 * bind, which finds the edit text plus the name and tip texts by id and keeps them, with the root,
 * in final fields. No image view is looked up for this layout.
 */
package com.melrelix.esl.component.data.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.data.gomeeting.R;

public final class DataItemDataFieldBarcode13UpdateAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFieldValue;

  @NonNull
  public final TextView tvFieldName;

  /**
   * Like the other fields, bind guarantees it is non-null, since construction only happens after
   * all three lookups succeed.
   */
  @NonNull
  public final TextView tvFieldTip;

  private DataItemDataFieldBarcode13UpdateAddBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etFieldValue, @NonNull TextView tvFieldName, @NonNull TextView tvFieldTip) {
    this.rootView = rootView;
    this.etFieldValue = etFieldValue;
    this.tvFieldName = tvFieldName;
    this.tvFieldTip = tvFieldTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataItemDataFieldBarcode13UpdateAddBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout parameters for the root, so its XML layout
    // attributes take effect only once some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataItemDataFieldBarcode13UpdateAddBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so the returned binding wraps the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.data_item_data_field_barcode_13_update_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataItemDataFieldBarcode13UpdateAddBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // If every child is missing, the first lookup already leaves the block, so the message names
    // et_field_value and never a later id.
    missingId: {
      id = R.id.et_field_value;
      EditText etFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (etFieldValue == null) {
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

      return new DataItemDataFieldBarcode13UpdateAddBinding((LinearLayout) rootView, etFieldValue,
          tvFieldName, tvFieldTip);
    }
    // The name comes from the root's resources in package:type/entry form, for example ending in
    // id/tv_field_tip when only the tip text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
