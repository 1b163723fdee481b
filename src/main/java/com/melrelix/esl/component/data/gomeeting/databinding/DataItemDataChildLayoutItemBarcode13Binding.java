/*
 * Binds the data_item_data_child_layout_item_barcode_13 row, exposing a title, an editable content
 * field, an error text, an image and a plain View named line. inflate creates the row, optionally
 * attaching it to a parent, then bind resolves the five ids beneath the root and constructs the
 * binding. The binding holds no state beyond those references, and a row missing any id cannot be
 * bound at all.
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

public final class DataItemDataChildLayoutItemBarcode13Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView imgSelect;

  /**
   * Held only as View, so callers get nothing type-specific from it, and bind accepts any view
   * type under this id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only caller, and every field is known to be non-null once the object
   * exists.
   */
  private DataItemDataChildLayoutItemBarcode13Binding(@NonNull LinearLayout rootView,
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
  public static DataItemDataChildLayoutItemBarcode13Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataItemDataChildLayoutItemBarcode13Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.data_item_data_child_layout_item_barcode_13, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataItemDataChildLayoutItemBarcode13Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Ids are checked in the order et_content, img_select, line, tv_error, tv_title. Each check
    // overwrites id before its lookup, so after a break id holds exactly the one that failed, for
    // example tv_error when the title exists but the error text does not.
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

      return new DataItemDataChildLayoutItemBarcode13Binding((LinearLayout) rootView, etContent,
          imgSelect, line, tvError, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
