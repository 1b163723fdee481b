/*
 * Wraps the UPC-A code update row layout: inflate turns that layout into views and passes the root
 * to bind, which finds the edit text, clear image, name text and tip text by id and keeps them,
 * with the root, in final fields. Each instance only holds the references given at construction.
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

public final class DataItemDataFieldCodeUpcaUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFieldValue;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvFieldName;

  /**
   * Set only after the tip text lookup succeeds, so it is never null on a built binding.
   */
  @NonNull
  public final TextView tvFieldTip;

  private DataItemDataFieldCodeUpcaUpdateBinding(@NonNull LinearLayout rootView,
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
  public static DataItemDataFieldCodeUpcaUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without generated layout parameters, so XML layout attributes
    // on it apply only once a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataItemDataFieldCodeUpcaUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout view; the parent, when given, only
    // lends layout parameters, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.data_item_data_field_code_upca_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataItemDataFieldCodeUpcaUpdateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each step records its id before searching, so leaving the block carries the first absent id;
    // with iv_clear and tv_field_tip both missing, only iv_clear is named.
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

      // A non-LinearLayout root throws ClassCastException at this cast, after all four children
      // were found.
      return new DataItemDataFieldCodeUpcaUpdateBinding((LinearLayout) rootView, etFieldValue,
          ivClear, tvFieldName, tvFieldTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
