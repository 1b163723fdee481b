/*
 * Ties the ID update row to its field name and field value labels, both plain text views rather
 * than edit boxes. Instances come from bind, either directly or through an inflate method that
 * builds the row first.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.tag.gomeeting.R;

public final class TagItemDataFieldIdUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFieldName;

  @NonNull
  public final TextView tvFieldValue;

  /**
   * Private, so every instance carries two non-null labels checked by bind.
   */
  private TagItemDataFieldIdUpdateBinding(@NonNull LinearLayout rootView,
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
  public static TagItemDataFieldIdUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItemDataFieldIdUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below so the return value is the row, not the parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tag_item_data_field_id_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemDataFieldIdUpdateBinding bind(@NonNull View rootView) {
    int id;
    // If tv_field_name exists but tv_field_value does not, id ends as R.id.tv_field_value and the
    // thrown message carries its resource name.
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

      return new TagItemDataFieldIdUpdateBinding((LinearLayout) rootView, tvFieldName, tvFieldValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
