/*
 * Holds typed views for the tag_item_data_child_layout_item_barcode_13 layout: a LinearLayout root
 * with an EditText, an ImageView, a plain View divider and two TextViews. The two inflate
 * overloads inflate the layout and feed its root to bind. bind looks up the five children in
 * order, reports the first missing one by resource name, and otherwise builds the binding with
 * every field set.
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

public final class TagItemDataChildLayoutItemBarcode13Binding implements ViewBinding {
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

  private TagItemDataChildLayoutItemBarcode13Binding(@NonNull LinearLayout rootView,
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
  public static TagItemDataChildLayoutItemBarcode13Binding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItemDataChildLayoutItemBarcode13Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind gets the inflated root; the addView below is what attaches
    // it, and needs a non-null parent.
    View root = inflater.inflate(R.layout.tag_item_data_child_layout_item_barcode_13, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemDataChildLayoutItemBarcode13Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // The lookups stop at the first view not found. For example, if et_content, img_select and
    // line exist but tv_error does not, id is R.id.tv_error at the break, and tv_title is never
    // looked up.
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
      // Declared as View, so this lookup matches whatever view class carries the line id, unlike
      // the typed lookups around it.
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

      // Only reached when all five children were found; the root still has to be a LinearLayout
      // for the cast.
      return new TagItemDataChildLayoutItemBarcode13Binding((LinearLayout) rootView, etContent,
          imgSelect, line, tvError, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name, in the "<package>:id/<name>" form, of the
    // first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
