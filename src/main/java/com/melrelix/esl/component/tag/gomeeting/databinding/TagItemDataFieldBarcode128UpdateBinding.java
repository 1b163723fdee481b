/*
 * Wraps the Code 128 update row with a value edit box, a clear image and a field name label.
 * Callers get an instance from inflate, which builds the row and passes it to bind, or from bind
 * on an existing view. The instance keeps only the references bind found.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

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

import com.melrelix.esl.component.tag.gomeeting.R;

public final class TagItemDataFieldBarcode128UpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFieldValue;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvFieldName;

  /**
   * Reached only from bind, so every field is non-null once an instance exists.
   */
  private TagItemDataFieldBarcode128UpdateBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etFieldValue, @NonNull ImageView ivClear, @NonNull TextView tvFieldName) {
    this.rootView = rootView;
    this.etFieldValue = etFieldValue;
    this.ivClear = ivClear;
    this.tvFieldName = tvFieldName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemDataFieldBarcode128UpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row whose layout parameters come from the layout file alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItemDataFieldBarcode128UpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach false lets the inflater size the row for that container
    // without adding it; addView then runs only when asked.
    View root = inflater.inflate(R.layout.tag_item_data_field_barcode_128_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemDataFieldBarcode128UpdateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first failure; with iv_clear missing, id still
    // holds R.id.iv_clear when the break jumps to the message below.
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

      return new TagItemDataFieldBarcode128UpdateBinding((LinearLayout) rootView, etFieldValue,
          ivClear, tvFieldName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
