/*
 * Wraps the id update row layout: inflate builds the views and hands the root to bind, which finds
 * the name and value text views by id and keeps them with the root. Both children are read-only
 * TextView references, with no edit text or image in this layout.
 */
package com.melrelix.esl.component.data.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.data.gomeeting.R;

public final class DataItemDataFieldIdUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFieldName;

  /**
   * Non-null once built, because the constructor is only reached after this lookup succeeds.
   */
  @NonNull
  public final TextView tvFieldValue;

  private DataItemDataFieldIdUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFieldName, @NonNull TextView tvFieldValue) {
    this.rootView = rootView;
    this.tvFieldName = tvFieldName;
    this.tvFieldValue = tvFieldValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataItemDataFieldIdUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater generates no layout parameters for the root, so the caller must
    // attach the view and let the container supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataItemDataFieldIdUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand below, so the binding always wraps the layout root; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.data_item_data_field_id_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataItemDataFieldIdUpdateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The name is looked up before the value, so a layout missing both is reported as missing
    // tv_field_name.
    missingId: {
      id = R.id.tv_field_name;
      TextView tvFieldName = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldName == null) {
        break missingId;
      }

      id = R.id.tv_field_value;
      TextView tvFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldValue == null) {
        break missingId;
      }

      return new DataItemDataFieldIdUpdateBinding((LinearLayout) rootView, tvFieldName,
          tvFieldValue);
    }
    // id still holds the failing lookup, and its resource name, in package:id/entry form, is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
