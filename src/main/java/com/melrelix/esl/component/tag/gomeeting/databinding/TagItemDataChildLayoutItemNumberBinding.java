/*
 * Turns the number-entry row layout into an object holding typed references to its edit field,
 * select image, divider, error text and title text. Both inflate methods end in bind, and bind can
 * also be handed a view inflated elsewhere. It looks each child up once, so callers read the
 * public fields instead of searching the tree.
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

public final class TagItemDataChildLayoutItemNumberBinding implements ViewBinding {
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

  /**
   * Private, so instances come only from bind, after all five children were found.
   */
  private TagItemDataChildLayoutItemNumberBinding(@NonNull LinearLayout rootView,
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
  public static TagItemDataChildLayoutItemNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout parameters and a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItemDataChildLayoutItemNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the row itself; the add below attaches
    // it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tag_item_data_child_layout_item_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemDataChildLayoutItemNumberBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id on the first missing view;
    // if et_content exists but img_select does not, the message names img_select.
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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TagItemDataChildLayoutItemNumberBinding((LinearLayout) rootView, etContent,
          imgSelect, line, tvError, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
