/*
 * Wraps the common_layout_custom layout, a LinearLayout root holding one ImageView and five
 * TextViews, so callers reach each child through a public final field instead of searching by id.
 * Both inflate overloads inflate the layout and end in bind. bind finds all six children in a
 * fixed order and builds the holder only when every one is present, otherwise throwing with the
 * first missing id.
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

public final class CommonLayoutCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgTip;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvSet2;

  @NonNull
  public final TextView tvTitle;

  private CommonLayoutCustomBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgTip,
      @NonNull TextView tvContent, @NonNull TextView tvMore, @NonNull TextView tvSet,
      @NonNull TextView tvSet2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgTip = imgTip;
    this.tvContent = tvContent;
    this.tvMore = tvMore;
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
  public static CommonLayoutCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the caller must add getRoot() to a container itself; the
    // single-argument overload also passes no parent, so no parent layout params are applied.
    View root = inflater.inflate(R.layout.common_layout_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutCustomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Children are looked up in the order img_tip, tv_content, tv_more, tv_set, tv_set2, tv_title,
    // and the first miss stops the search; for example, if tv_more and tv_title are both absent,
    // id still holds tv_more and only that name appears in the exception.
    missingId: {
      id = R.id.img_tip;
      ImageView imgTip = ViewBindings.findChildViewById(rootView, id);
      if (imgTip == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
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

      return new CommonLayoutCustomBinding((LinearLayout) rootView, imgTip, tvContent, tvMore,
          tvSet, tvSet2, tvTitle);
    }
    // Reached only through a break, so id is the missing child's id, and getResourceName turns it
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
