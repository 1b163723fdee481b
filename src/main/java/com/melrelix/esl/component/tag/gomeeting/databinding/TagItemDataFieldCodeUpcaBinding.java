/*
 * Maps the CodeUpca row to fields for its value edit box, clear image, field name label and tip
 * label. bind resolves them from a root view, and both inflate methods build that root and call
 * bind. The object only stores what bind found.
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

public final class TagItemDataFieldCodeUpcaBinding implements ViewBinding {
  /**
   * The row's outer LinearLayout, exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFieldValue;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvFieldName;

  @NonNull
  public final TextView tvFieldTip;

  /**
   * Only called from bind once all four lookups returned views.
   */
  private TagItemDataFieldCodeUpcaBinding(@NonNull LinearLayout rootView,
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
  public static TagItemDataFieldCodeUpcaBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller gets a free-standing row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItemDataFieldCodeUpcaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the row itself; attaching happens separately below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.tag_item_data_field_code_upca, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemDataFieldCodeUpcaBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves the first missing view's id; if
    // iv_clear is absent the message names iv_clear, and the name and tip are not looked up.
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

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new TagItemDataFieldCodeUpcaBinding((LinearLayout) rootView, etFieldValue, ivClear,
          tvFieldName, tvFieldTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
