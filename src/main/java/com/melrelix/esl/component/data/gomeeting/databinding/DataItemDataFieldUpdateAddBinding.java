/*
 * Binds the data_item_data_field_update_add layout, a LinearLayout with a field-name TextView and
 * an EditText for the value, to typed fields. Both inflate overloads inflate the layout and then
 * hand the root to bind. bind resolves the two children by id in a fixed order and throws a
 * NullPointerException naming the first one absent.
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

public final class DataItemDataFieldUpdateAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFieldValue;

  @NonNull
  public final TextView tvFieldName;

  private DataItemDataFieldUpdateAddBinding(@NonNull LinearLayout rootView,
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
  public static DataItemDataFieldUpdateAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataItemDataFieldUpdateAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params. When
    // attachToParent is true, parent must be non-null for addView to work.
    View root = inflater.inflate(R.layout.data_item_data_field_update_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataItemDataFieldUpdateAddBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so when both views are missing the error names et_field_value.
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

      return new DataItemDataFieldUpdateAddBinding((LinearLayout) rootView, etFieldValue,
          tvFieldName);
    }
    // Resolves the failed id into its resource entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
