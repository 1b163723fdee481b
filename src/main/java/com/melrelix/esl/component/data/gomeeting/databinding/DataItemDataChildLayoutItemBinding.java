/*
 * Binds data_item_data_child_layout_item, the one child row among these that also carries a
 * tvContent text view alongside etContent, giving six children in all. Both inflate overloads lead
 * into bind, which searches the root's descendants for each id. bind then passes the results, with
 * the root cast to LinearLayout, to the private constructor, and each public field points at the
 * view found for its id.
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

public final class DataItemDataChildLayoutItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final View line;

  /**
   * Present only in this child row and not in the Barcode13, Number or Upca bindings. bind
   * requires it like the others, so a layout without tv_content fails here even though those
   * bindings work without it.
   */
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  private DataItemDataChildLayoutItemBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etContent, @NonNull ImageView imgSelect, @NonNull View line,
      @NonNull TextView tvContent, @NonNull TextView tvError, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.imgSelect = imgSelect;
    this.line = line;
    this.tvContent = tvContent;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataItemDataChildLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataItemDataChildLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for LayoutParams even when not attaching, so the row's layout_width and
    // layout_height are resolved for that container type.
    View root = inflater.inflate(R.layout.data_item_data_child_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataItemDataChildLayoutItemBinding bind(@NonNull View rootView) {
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

      // tv_content is checked fourth, between line and tv_error, so if both tv_content and
      // tv_error are absent the exception names tv_content.
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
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

      return new DataItemDataChildLayoutItemBinding((LinearLayout) rootView, etContent, imgSelect,
          line, tvContent, tvError, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
