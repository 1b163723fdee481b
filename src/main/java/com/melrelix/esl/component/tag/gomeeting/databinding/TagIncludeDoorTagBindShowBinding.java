/*
 * Binds the tag_include_door_tag_bind_show layout, a LinearLayout root holding two RelativeLayout
 * containers and two ImageViews. The inflate overloads inflate the layout and delegate to bind.
 * bind resolves the four views by id and either returns an instance holding all of them or throws
 * naming the first one not found.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.tag.gomeeting.R;

public final class TagIncludeDoorTagBindShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDoubleDifferent;

  @NonNull
  public final ImageView imgDoubleSame;

  @NonNull
  public final RelativeLayout rlDoubleDifferent;

  @NonNull
  public final RelativeLayout rlDoubleSame;

  /**
   * Reached only from bind once all four views are found, so every field is non-null.
   */
  private TagIncludeDoorTagBindShowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgDoubleDifferent, @NonNull ImageView imgDoubleSame,
      @NonNull RelativeLayout rlDoubleDifferent, @NonNull RelativeLayout rlDoubleSame) {
    this.rootView = rootView;
    this.imgDoubleDifferent = imgDoubleDifferent;
    this.imgDoubleSame = imgDoubleSame;
    this.rlDoubleDifferent = rlDoubleDifferent;
    this.rlDoubleSame = rlDoubleSame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagIncludeDoorTagBindShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagIncludeDoorTagBindShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView does, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tag_include_door_tag_bind_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagIncludeDoorTagBindShowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in declaration order and each one sets id first. The first null breaks out of
    // this block with id naming that view, and the views after it are not searched.
    missingId: {
      id = R.id.img_double_different;
      ImageView imgDoubleDifferent = ViewBindings.findChildViewById(rootView, id);
      if (imgDoubleDifferent == null) {
        break missingId;
      }

      id = R.id.img_double_same;
      ImageView imgDoubleSame = ViewBindings.findChildViewById(rootView, id);
      if (imgDoubleSame == null) {
        break missingId;
      }

      id = R.id.rl_double_different;
      RelativeLayout rlDoubleDifferent = ViewBindings.findChildViewById(rootView, id);
      if (rlDoubleDifferent == null) {
        break missingId;
      }

      id = R.id.rl_double_same;
      RelativeLayout rlDoubleSame = ViewBindings.findChildViewById(rootView, id);
      if (rlDoubleSame == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, the type getRoot returns, so a root of another type
      // throws ClassCastException here.
      return new TagIncludeDoorTagBindShowBinding((LinearLayout) rootView, imgDoubleDifferent,
          imgDoubleSame, rlDoubleDifferent, rlDoubleSame);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
