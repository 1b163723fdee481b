/*
 * Holds typed references to the value edit box, field name label and tip label of the Barcode13
 * add-field row. bind fills them from a root view and fails fast if any is absent, and the inflate
 * methods build that root first.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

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

import com.melrelix.esl.component.tag.gomeeting.R;

public final class TagItemDataFieldBarcode13UpdateAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFieldValue;

  @NonNull
  public final TextView tvFieldName;

  @NonNull
  public final TextView tvFieldTip;

  /**
   * Only bind calls this, after all three lookups succeed.
   */
  private TagItemDataFieldBarcode13UpdateAddBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etFieldValue, @NonNull TextView tvFieldName,
      @NonNull TextView tvFieldTip) {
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
  public static TagItemDataFieldBarcode13UpdateAddBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItemDataFieldBarcode13UpdateAddBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; this method adds the row itself when attachToParent is true, so
    // a null parent is only valid with false.
    View root = inflater.inflate(R.layout.tag_item_data_field_barcode_13_update_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemDataFieldBarcode13UpdateAddBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this labeled block with id left on the missing view, skipping
    // the constructor; if only tv_field_tip is missing, both earlier views are found and the error
    // names tv_field_tip.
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

      return new TagItemDataFieldBarcode13UpdateAddBinding((LinearLayout) rootView, etFieldValue,
          tvFieldName, tvFieldTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name, resolved from the id, makes the error say which required child the layout
    // lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
