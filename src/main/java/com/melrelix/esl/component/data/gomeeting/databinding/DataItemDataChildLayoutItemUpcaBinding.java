/*
 * Binds data_item_data_child_layout_item_upca, resolving its content field, image, line view,
 * error text and title into public final fields. The layout is inflated first without attaching,
 * then optionally added to the parent, and bind performs the id lookups in declaration order. An
 * instance exists only once all five views have been found, so the fields never need null checks.
 */
package com.melrelix.esl.component.data.gomeeting.databinding;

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

import com.melrelix.esl.component.data.gomeeting.R;

/**
 * Implements ViewBinding, so generic code can take any of these bindings and reach its view tree
 * through getRoot without knowing the concrete fields.
 */
public final class DataItemDataChildLayoutItemUpcaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  private DataItemDataChildLayoutItemUpcaBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etContent, @NonNull ImageView imgSelect, @NonNull View line,
      @NonNull TextView tvError, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.imgSelect = imgSelect;
    this.line = line;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataItemDataChildLayoutItemUpcaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataItemDataChildLayoutItemUpcaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.data_item_data_child_layout_item_upca, parent, false);
    // addView runs after inflation and before bind, so if bind fails, the row is already attached
    // to parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataItemDataChildLayoutItemUpcaBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when none of the five lookups broke out. The arguments follow field
      // declaration order, and the root is cast to LinearLayout only at this point.
      return new DataItemDataChildLayoutItemUpcaBinding((LinearLayout) rootView, etContent,
          imgSelect, line, tvError, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
