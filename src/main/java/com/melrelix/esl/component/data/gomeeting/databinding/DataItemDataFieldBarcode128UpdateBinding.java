/*
 * Wraps the barcode 128 update row layout in a holder of typed view references: inflate builds the
 * view tree and passes its root to bind, which finds the edit text, clear image and name text by
 * id and stores them with the root in final fields. An instance holds only the references fixed
 * when it is built.
 */
package com.melrelix.esl.component.data.gomeeting.databinding;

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

import com.melrelix.esl.component.data.gomeeting.R;

public final class DataItemDataFieldBarcode128UpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFieldValue;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvFieldName;

  private DataItemDataFieldBarcode128UpdateBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etFieldValue, @NonNull ImageView ivClear, @NonNull TextView tvFieldName) {
    this.rootView = rootView;
    this.etFieldValue = etFieldValue;
    this.ivClear = ivClear;
    this.tvFieldName = tvFieldName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same view object bind received, now typed as a LinearLayout.
    return rootView;
  }

  @NonNull
  public static DataItemDataFieldBarcode128UpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataItemDataFieldBarcode128UpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so root is the layout itself; parent only supplies
    // layout parameters, and it must be non-null when attachToParent is true or addView fails.
    View root = inflater.inflate(R.layout.data_item_data_field_barcode_128_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataItemDataFieldBarcode128UpdateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, so if both the clear image and the name text are absent, id
    // still holds iv_clear and only that one is reported.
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

      // A root that is not a LinearLayout fails this cast with a ClassCastException, even after
      // every child was found.
      return new DataItemDataFieldBarcode128UpdateBinding((LinearLayout) rootView, etFieldValue,
          ivClear, tvFieldName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
