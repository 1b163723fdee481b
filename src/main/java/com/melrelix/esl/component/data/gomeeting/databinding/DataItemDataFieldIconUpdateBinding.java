/*
 * Wraps the icon update row layout: inflate builds the views and passes the root to bind, which
 * finds two text views, the icon value and the name, by id and stores them with the root. No
 * editable view is bound; both children are plain TextView references in final fields.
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

public final class DataItemDataFieldIconUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFieldIconValue;

  @NonNull
  public final TextView tvFieldName;

  private DataItemDataFieldIconUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFieldIconValue, @NonNull TextView tvFieldName) {
    this.rootView = rootView;
    this.tvFieldIconValue = tvFieldIconValue;
    this.tvFieldName = tvFieldName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view passed to bind, typed as a LinearLayout.
    return rootView;
  }

  @NonNull
  public static DataItemDataFieldIconUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataItemDataFieldIconUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent lends layout parameters and, when attachToParent is
    // true, must be non-null so addView can take the root.
    View root = inflater.inflate(R.layout.data_item_data_field_icon_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataItemDataFieldIconUpdateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The icon value is searched first, so if both texts are absent the error names
    // tv_field_icon_value.
    missingId: {
      id = R.id.tv_field_icon_value;
      TextView tvFieldIconValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldIconValue == null) {
        break missingId;
      }

      id = R.id.tv_field_name;
      TextView tvFieldName = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldName == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other type throws ClassCastException here.
      return new DataItemDataFieldIconUpdateBinding((LinearLayout) rootView, tvFieldIconValue,
          tvFieldName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
