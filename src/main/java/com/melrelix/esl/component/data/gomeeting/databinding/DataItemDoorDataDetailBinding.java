/*
 * Binds the data_item_door_data_detail layout, whose root is a ShadowLayout, to typed fields.
 * These are a selection area with an image, four pairs of label TextViews (1/1b through 4/4b), and
 * edit and delete TextViews. Inflation through either overload ends in bind, which casts the root
 * for the shadowView field and looks up every other child by id in declaration order. It throws a
 * NullPointerException naming the first missing id. shadowView and getRoot() return the same
 * object.
 */
package com.melrelix.esl.component.data.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.henley.shadowlayout.ShadowLayout;
import com.melrelix.esl.component.data.gomeeting.R;

public final class DataItemDoorDataDetailBinding implements ViewBinding {
  /**
   * Same instance as shadowView; kept private and exposed through getRoot to satisfy ViewBinding.
   */
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final LinearLayout llSelect;

  /**
   * Not a child lookup: it holds the root itself, so changes made through it affect the whole
   * item.
   */
  @NonNull
  public final ShadowLayout shadowView;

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

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  /**
   * Private; every argument has already been checked non-null in bind, and rootView and shadowView
   * arrive as the same object.
   */
  private DataItemDoorDataDetailBinding(@NonNull ShadowLayout rootView,
      @NonNull ImageView imgSelect, @NonNull LinearLayout llSelect,
      @NonNull ShadowLayout shadowView, @NonNull TextView tvDataLabel1,
      @NonNull TextView tvDataLabel1b, @NonNull TextView tvDataLabel2,
      @NonNull TextView tvDataLabel2b, @NonNull TextView tvDataLabel3,
      @NonNull TextView tvDataLabel3b, @NonNull TextView tvDataLabel4,
      @NonNull TextView tvDataLabel4b, @NonNull TextView tvDelete, @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.imgSelect = imgSelect;
    this.llSelect = llSelect;
    this.shadowView = shadowView;
    this.tvDataLabel1 = tvDataLabel1;
    this.tvDataLabel1b = tvDataLabel1b;
    this.tvDataLabel2 = tvDataLabel2;
    this.tvDataLabel2b = tvDataLabel2b;
    this.tvDataLabel3 = tvDataLabel3;
    this.tvDataLabel3b = tvDataLabel3b;
    this.tvDataLabel4 = tvDataLabel4;
    this.tvDataLabel4b = tvDataLabel4b;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataItemDoorDataDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataItemDoorDataDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens separately, so a false flag never
    // adds the view, and a true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.data_item_door_data_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataItemDoorDataDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.ll_select;
      LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root's own view is taken by
      // casting. The layout root must be a ShadowLayout, otherwise ClassCastException is thrown
      // before any later lookup runs.
      ShadowLayout shadowView = (ShadowLayout) rootView;

      // The label lookups run pair by pair, 1 then 1b up to 4b. So with tv_data_label_2 and
      // tv_data_label_3b both absent, the message names tv_data_label_2.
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

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      // The root is cast a second time here and is the same object as shadowView.
      return new DataItemDoorDataDetailBinding((ShadowLayout) rootView, imgSelect, llSelect,
          shadowView, tvDataLabel1, tvDataLabel1b, tvDataLabel2, tvDataLabel2b, tvDataLabel3,
          tvDataLabel3b, tvDataLabel4, tvDataLabel4b, tvDelete, tvEdit);
    }
    // id still holds the last value assigned before the break, which is always the lookup that
    // returned null, since the cast above does not change it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
