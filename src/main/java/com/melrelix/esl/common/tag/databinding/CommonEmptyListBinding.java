/*
 * Holds typed references to the common_empty_list layout: an ImageView and a TextView under a
 * LinearLayout root. The inflate overloads inflate the layout and pass it to bind, which finds
 * both children by id and throws a NullPointerException naming the first one it cannot find.
 */
package com.melrelix.esl.common.tag.databinding;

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

import com.melrelix.esl.common.tag.R;

public final class CommonEmptyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmptyPic;

  @NonNull
  public final TextView tvEmptyText;

  private CommonEmptyListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmptyPic,
      @NonNull TextView tvEmptyText) {
    this.rootView = rootView;
    this.ivEmptyPic = ivEmptyPic;
    this.tvEmptyText = tvEmptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonEmptyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonEmptyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_empty_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonEmptyListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, image first; if it is missing the text view is never looked up
    // and id still holds iv_empty_pic for the message.
    missingId: {
      id = R.id.iv_empty_pic;
      ImageView ivEmptyPic = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyPic == null) {
        break missingId;
      }

      id = R.id.tv_empty_text;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout or this cast throws ClassCastException.
      return new CommonEmptyListBinding((LinearLayout) rootView, ivEmptyPic, tvEmptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
