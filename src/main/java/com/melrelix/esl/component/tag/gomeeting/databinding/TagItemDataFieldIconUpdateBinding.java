/*
 * Holds the icon update row's icon value label and field name label as fields. The inflate methods
 * create the row and pass it to bind, which finds both labels or throws.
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

public final class TagItemDataFieldIconUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFieldIconValue;

  @NonNull
  public final TextView tvFieldName;

  /**
   * Only bind constructs instances, after both labels were found.
   */
  private TagItemDataFieldIconUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFieldIconValue, @NonNull TextView tvFieldName) {
    this.rootView = rootView;
    this.tvFieldIconValue = tvFieldIconValue;
    this.tvFieldName = tvFieldName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemDataFieldIconUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItemDataFieldIconUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the row; if attachToParent is true the row
    // is added here, and a null parent then throws.
    View root = inflater.inflate(R.layout.tag_item_data_field_icon_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemDataFieldIconUpdateBinding bind(@NonNull View rootView) {
    int id;
    // The icon value label is looked up first; because id is set before each lookup, a missing
    // tv_field_icon_value is reported even if tv_field_name is also missing.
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

      return new TagItemDataFieldIconUpdateBinding((LinearLayout) rootView, tvFieldIconValue,
          tvFieldName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
