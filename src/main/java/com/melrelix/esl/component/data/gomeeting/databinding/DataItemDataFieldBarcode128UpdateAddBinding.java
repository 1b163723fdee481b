/*
 * Binds data_item_data_field_barcode_128_update_add, a LinearLayout holding an editable value
 * field and a name label, the smallest of these bindings with two children. inflate creates the
 * tree, and bind resolves et_field_value then tv_field_name, throwing with the resource name of
 * the first absent id if either is missing.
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

public final class DataItemDataFieldBarcode128UpdateAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFieldValue;

  @NonNull
  public final TextView tvFieldName;

  private DataItemDataFieldBarcode128UpdateAddBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etFieldValue, @NonNull TextView tvFieldName) {
    this.rootView = rootView;
    this.etFieldValue = etFieldValue;
    this.tvFieldName = tvFieldName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataItemDataFieldBarcode128UpdateAddBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataItemDataFieldBarcode128UpdateAddBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that inflate returns the new root. When attachToParent is
    // true, a null parent throws before bind runs.
    View root = inflater.inflate(R.layout.data_item_data_field_barcode_128_update_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataItemDataFieldBarcode128UpdateAddBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // With only two lookups, the reported id is et_field_value whenever that field is absent,
    // whatever the state of tv_field_name, and it is tv_field_name only when the value field
    // exists.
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

      return new DataItemDataFieldBarcode128UpdateAddBinding((LinearLayout) rootView, etFieldValue,
          tvFieldName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
