/*
 * Binds the tag_item_door_data_dialog_detail layout, whose root is a QMUILinearLayout, to one
 * ImageView and eight TextViews held in final fields. inflate builds the tree from the layout and
 * delegates to bind. bind resolves all nine children and is the only way to reach the private
 * constructor. A returned binding therefore has every field set, and getRoot gives callers the
 * QMUI root type without a cast.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.tag.gomeeting.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class TagItemDoorDataDialogDetailBinding implements ViewBinding {
  /**
   * Typed as QMUILinearLayout rather than LinearLayout, so the layout's root element must be that
   * class.
   */
  @NonNull
  private final QMUILinearLayout rootView;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final TextView tvDataLabel1;

  @NonNull
  public final TextView tvDataLabel1b;

  @NonNull
  public final TextView tvDataLabel2;

  @NonNull
  public final TextView tvDataLabel2b;

  @NonNull
  public final TextView tvDataLabel3;

  @NonNull
  public final TextView tvDataLabel3b;

  @NonNull
  public final TextView tvDataLabel4;

  @NonNull
  public final TextView tvDataLabel4b;

  private TagItemDoorDataDialogDetailBinding(@NonNull QMUILinearLayout rootView,
      @NonNull ImageView imgSelect, @NonNull TextView tvDataLabel1, @NonNull TextView tvDataLabel1b,
      @NonNull TextView tvDataLabel2, @NonNull TextView tvDataLabel2b,
      @NonNull TextView tvDataLabel3, @NonNull TextView tvDataLabel3b,
      @NonNull TextView tvDataLabel4, @NonNull TextView tvDataLabel4b) {
    this.rootView = rootView;
    this.imgSelect = imgSelect;
    this.tvDataLabel1 = tvDataLabel1;
    this.tvDataLabel1b = tvDataLabel1b;
    this.tvDataLabel2 = tvDataLabel2;
    this.tvDataLabel2b = tvDataLabel2b;
    this.tvDataLabel3 = tvDataLabel3;
    this.tvDataLabel3b = tvDataLabel3b;
    this.tvDataLabel4 = tvDataLabel4;
    this.tvDataLabel4b = tvDataLabel4b;
  }

  /**
   * The return type narrows ViewBinding's View to QMUILinearLayout, so callers can use that
   * class's methods on the root directly.
   */
  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemDoorDataDialogDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressLint("UseRequireInsteadOfGet")
  @NonNull
  public static TagItemDoorDataDialogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only lends layout params to the root. Attachment
    // happens once, through addView, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tag_item_door_data_dialog_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemDoorDataDialogDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The nine lookups run in the order shown: img_select, then tv_data_label_1, 1b, 2, 2b, 3, 3b,
    // 4 and 4b. Each one sets id before searching and breaks on the first miss. For example, if
    // tv_data_label_2b and tv_data_label_4 are both missing, id stops at tv_data_label_2b. The
    // message names it, and the last four IDs are never searched.
    missingId: {
      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.tv_data_label_1;
      TextView tvDataLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataLabel1 == null) {
        break missingId;
      }

      id = R.id.tv_data_label_1b;
      TextView tvDataLabel1b = ViewBindings.findChildViewById(rootView, id);
      if (tvDataLabel1b == null) {
        break missingId;
      }

      id = R.id.tv_data_label_2;
      TextView tvDataLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_data_label_2b;
      TextView tvDataLabel2b = ViewBindings.findChildViewById(rootView, id);
      if (tvDataLabel2b == null) {
        break missingId;
      }

      id = R.id.tv_data_label_3;
      TextView tvDataLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataLabel3 == null) {
        break missingId;
      }

      id = R.id.tv_data_label_3b;
      TextView tvDataLabel3b = ViewBindings.findChildViewById(rootView, id);
      if (tvDataLabel3b == null) {
        break missingId;
      }

      id = R.id.tv_data_label_4;
      TextView tvDataLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataLabel4 == null) {
        break missingId;
      }

      id = R.id.tv_data_label_4b;
      TextView tvDataLabel4b = ViewBindings.findChildViewById(rootView, id);
      if (tvDataLabel4b == null) {
        break missingId;
      }

      // The root is cast to QMUILinearLayout, so a layout whose root is a plain LinearLayout or
      // any other type fails here with ClassCastException.
      return new TagItemDoorDataDialogDetailBinding((QMUILinearLayout) rootView, imgSelect,
          tvDataLabel1, tvDataLabel1b, tvDataLabel2, tvDataLabel2b, tvDataLabel3, tvDataLabel3b,
          tvDataLabel4, tvDataLabel4b);
    }
    // Resolves the ID held in id to its resource name so the exception states which of the nine
    // children was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
