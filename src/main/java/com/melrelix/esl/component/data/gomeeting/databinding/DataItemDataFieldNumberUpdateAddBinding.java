/*
 * Wraps the number update-add row layout: inflate turns the layout into views and passes the root
 * to bind, which finds the edit text and the name and tip texts by id and stores them, with the
 * root, in final fields. This layout binds no clear image.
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

public final class DataItemDataFieldNumberUpdateAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The editable value view, guaranteed non-null because bind only constructs after finding
   * et_field_value.
   */
  @NonNull
  public final EditText etFieldValue;

  @NonNull
  public final TextView tvFieldName;

  @NonNull
  public final TextView tvFieldTip;

  private DataItemDataFieldNumberUpdateAddBinding(@NonNull LinearLayout rootView,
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
  public static DataItemDataFieldNumberUpdateAddBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root gets no layout parameters from the inflater and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataItemDataFieldNumberUpdateAddBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false, so the result is the layout root itself; attaching, if
    // requested, needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.data_item_data_field_number_update_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataItemDataFieldNumberUpdateAddBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups follow field order, so with the name and tip texts both missing the message names
    // tv_field_name.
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

      // A root of any type other than LinearLayout throws ClassCastException at this cast.
      return new DataItemDataFieldNumberUpdateAddBinding((LinearLayout) rootView, etFieldValue,
          tvFieldName, tvFieldTip);
    }
    // getResourceName gives the package:id/entry string, for example ending in id/tv_field_tip
    // when only the tip is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
