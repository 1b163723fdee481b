/*
 * Binds the views of the tag_fragmen_new_batch_task layout under a LinearLayout root. These
 * include a button, an empty-state frame, a selection row with an image, a RecyclerView and three
 * text views. inflate builds the view tree and passes its root to bind. bind finds each view by
 * ID, stops at the first one missing, and otherwise builds an instance whose fields are all final
 * and non-null.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.tag.gomeeting.R;

public final class TagFragmenNewBatchTaskBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout. It is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnBatch;

  @NonNull
  public final FrameLayout flEmpty;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final TextView tvMac;

  @NonNull
  public final TextView tvMerchantCode;

  @NonNull
  public final TextView tvTaskStatus;

  /**
   * Private; bind is the only caller, and it has already checked every view for null.
   */
  private TagFragmenNewBatchTaskBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnBatch, @NonNull FrameLayout flEmpty, @NonNull ImageView imgSelect,
      @NonNull LinearLayout llSelect, @NonNull RecyclerView rvData, @NonNull TextView tvMac,
      @NonNull TextView tvMerchantCode, @NonNull TextView tvTaskStatus) {
    this.rootView = rootView;
    this.btnBatch = btnBatch;
    this.flEmpty = flEmpty;
    this.imgSelect = imgSelect;
    this.llSelect = llSelect;
    this.rvData = rvData;
    this.tvMac = tvMac;
    this.tvMerchantCode = tvMerchantCode;
    this.tvTaskStatus = tvTaskStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent and without attaching.
   */
  @NonNull
  public static TagFragmenNewBatchTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagFragmenNewBatchTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself, so the returned view is always the
    // layout's root. Attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.tag_fragmen_new_batch_task, parent, false);
    // attachToParent true requires a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagFragmenNewBatchTaskBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There are eight lookups, each preceded by storing its ID in id. For example, if btn_batch
    // through tv_mac are all found but tv_merchantCode is not, id ends as R.id.tv_merchantCode,
    // tv_taskStatus is never searched, and control jumps to the throw.
    missingId: {
      id = R.id.btn_batch;
      AppCompatButton btnBatch = ViewBindings.findChildViewById(rootView, id);
      if (btnBatch == null) {
        break missingId;
      }

      id = R.id.fl_empty;
      FrameLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
        break missingId;
      }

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

      id = R.id.rv_data;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.tv_mac;
      TextView tvMac = ViewBindings.findChildViewById(rootView, id);
      if (tvMac == null) {
        break missingId;
      }

      id = R.id.tv_merchantCode;
      TextView tvMerchantCode = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantCode == null) {
        break missingId;
      }

      id = R.id.tv_taskStatus;
      TextView tvTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskStatus == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast throws ClassCastException unless the
      // root is a LinearLayout.
      return new TagFragmenNewBatchTaskBinding((LinearLayout) rootView, btnBatch, flEmpty,
          imgSelect, llSelect, rvData, tvMac, tvMerchantCode, tvTaskStatus);
    }
    // getResourceName yields the full resource name for id, which the exception message then
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
