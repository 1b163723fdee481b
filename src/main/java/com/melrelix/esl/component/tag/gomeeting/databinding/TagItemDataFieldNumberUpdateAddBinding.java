/*
 * Binds the tag_item_data_field_number_update_add layout to typed references: a LinearLayout root,
 * one EditText and two TextViews. The constructor is private, so an instance only comes from bind.
 * Both inflate overloads end by calling bind on the new view tree. bind throws before constructing
 * anything if a child is absent, so every public field of a returned binding is non-null.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

import android.annotation.SuppressLint;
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

public final class TagItemDataFieldNumberUpdateAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFieldValue;

  @NonNull
  public final TextView tvFieldName;

  @NonNull
  public final TextView tvFieldTip;

  private TagItemDataFieldNumberUpdateAddBinding(@NonNull LinearLayout rootView,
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
  public static TagItemDataFieldNumberUpdateAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressLint("UseRequireInsteadOfGet")
  @NonNull
  public static TagItemDataFieldNumberUpdateAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params for the root, because attachToRoot is always
    // false. Attaching is left to the explicit addView below, so the root is added at most once.
    // Passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.tag_item_data_field_number_update_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemDataFieldNumberUpdateAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup. A break therefore leaves it holding the ID of the first
    // child not found, and the children after it are never searched.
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

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new TagItemDataFieldNumberUpdateAddBinding((LinearLayout) rootView, etFieldValue,
          tvFieldName, tvFieldTip);
    }
    // Converts the numeric ID to its resource name so the exception message names the missing view
    // instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
