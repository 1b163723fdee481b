/*
 * Wraps the views of the layout_add_door_view layout, whose root is a LinearLayout, in eleven
 * typed final fields. These are three edit fields, an image, an error container and six text
 * views. inflate creates the tree and passes its root to bind. bind finds every child by id in
 * declaration order and builds the binding only when all eleven are present. Otherwise it throws a
 * NullPointerException that names the first id that was not found.
 */
package com.melrelix.esl.component.store.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.store.gomeeting.R;

public final class LayoutAddDoorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etNumber;

  @NonNull
  public final ImageView imgTip;

  @NonNull
  public final RelativeLayout rlError;

  @NonNull
  public final TextView tvAdded;

  @NonNull
  public final TextView tvAdded2;

  @NonNull
  public final TextView tvMsgError;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvSet2;

  @NonNull
  public final TextView tvTitle;

  private LayoutAddDoorViewBinding(@NonNull LinearLayout rootView, @NonNull EditText etAddress,
      @NonNull EditText etName, @NonNull EditText etNumber, @NonNull ImageView imgTip,
      @NonNull RelativeLayout rlError, @NonNull TextView tvAdded, @NonNull TextView tvAdded2,
      @NonNull TextView tvMsgError, @NonNull TextView tvSet, @NonNull TextView tvSet2,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etAddress = etAddress;
    this.etName = etName;
    this.etNumber = etNumber;
    this.imgTip = imgTip;
    this.rlError = rlError;
    this.tvAdded = tvAdded;
    this.tvAdded2 = tvAdded2;
    this.tvMsgError = tvMsgError;
    this.tvSet = tvSet;
    this.tvSet2 = tvSet2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddDoorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching. The layout's root layout_* attributes are then not turned
    // into layout params, so the caller must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddDoorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to inflate only so it can build layout params for the root. Attaching
    // happens separately below, which keeps root as the inflated LinearLayout that bind expects
    // instead of the parent.
    View root = inflater.inflate(R.layout.layout_add_door_view, parent, false);
    // If attachToParent is true, the caller must pass a non-null parent, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddDoorViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Before each lookup, id is set to the view being searched for. Leaving the labelled block
    // early therefore carries that view's id down to the error path. For example, if tv_added2 is
    // absent, id still equals R.id.tv_added2 there, and no later views such as tv_msg_error are
    // checked.
    missingId: {
      id = R.id.et_address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_number;
      EditText etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.img_tip;
      ImageView imgTip = ViewBindings.findChildViewById(rootView, id);
      if (imgTip == null) {
        break missingId;
      }

      id = R.id.rl_error;
      RelativeLayout rlError = ViewBindings.findChildViewById(rootView, id);
      if (rlError == null) {
        break missingId;
      }

      id = R.id.tv_added;
      TextView tvAdded = ViewBindings.findChildViewById(rootView, id);
      if (tvAdded == null) {
        break missingId;
      }

      id = R.id.tv_added2;
      TextView tvAdded2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdded2 == null) {
        break missingId;
      }

      id = R.id.tv_msg_error;
      TextView tvMsgError = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgError == null) {
        break missingId;
      }

      id = R.id.tv_set;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tv_set2;
      TextView tvSet2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSet2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eleven children are found. A root of
      // another type therefore still fails here with ClassCastException rather than a missing-view
      // error.
      return new LayoutAddDoorViewBinding((LinearLayout) rootView, etAddress, etName, etNumber,
          imgTip, rlError, tvAdded, tvAdded2, tvMsgError, tvSet, tvSet2, tvTitle);
    }
    // getResourceName turns the stored id into its "package:type/entry" name. The exception
    // message then reads "Missing required view with ID: …:id/tv_added2" for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
