/*
 * Binds the tag_include_door_tag_bind_tag layout: a RelativeLayout root with an ImageView, a
 * LinearLayout, a RelativeLayout and two TextViews. The inflate overloads inflate the layout and
 * hand its root to bind. bind resolves all five views by id and returns an instance, or throws
 * naming the first view it could not find.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.tag.gomeeting.R;

public final class TagIncludeDoorTagBindTagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * img_double_different is also an id in the show layout's binding; the two do not clash because
   * each bind searches only under the root it is given.
   */
  @NonNull
  public final ImageView imgDoubleDifferent;

  @NonNull
  public final LinearLayout llTipText;

  @NonNull
  public final RelativeLayout rlTips;

  @NonNull
  public final TextView tvTipsA;

  @NonNull
  public final TextView tvTipsB;

  /**
   * Called only by bind, with every view already null-checked.
   */
  private TagIncludeDoorTagBindTagBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgDoubleDifferent, @NonNull LinearLayout llTipText,
      @NonNull RelativeLayout rlTips, @NonNull TextView tvTipsA, @NonNull TextView tvTipsB) {
    this.rootView = rootView;
    this.imgDoubleDifferent = imgDoubleDifferent;
    this.llTipText = llTipText;
    this.rlTips = rlTips;
    this.tvTipsA = tvTipsA;
    this.tvTipsB = tvTipsB;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagIncludeDoorTagBindTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagIncludeDoorTagBindTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tag_include_door_tag_bind_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagIncludeDoorTagBindTagBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Setting id before each lookup lets the code after this block report which view caused the
    // break. For example, a missing tv_tips_B leaves id at R.id.tv_tips_B.
    missingId: {
      id = R.id.img_double_different;
      ImageView imgDoubleDifferent = ViewBindings.findChildViewById(rootView, id);
      if (imgDoubleDifferent == null) {
        break missingId;
      }

      id = R.id.ll_tip_text;
      LinearLayout llTipText = ViewBindings.findChildViewById(rootView, id);
      if (llTipText == null) {
        break missingId;
      }

      id = R.id.rl_tips;
      RelativeLayout rlTips = ViewBindings.findChildViewById(rootView, id);
      if (rlTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_A;
      TextView tvTipsA = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsA == null) {
        break missingId;
      }

      id = R.id.tv_tips_B;
      TextView tvTipsB = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsB == null) {
        break missingId;
      }

      // The cast needs the root element to be a RelativeLayout; any other type throws
      // ClassCastException instead of the missing-view error.
      return new TagIncludeDoorTagBindTagBinding((RelativeLayout) rootView, imgDoubleDifferent,
          llTipText, rlTips, tvTipsA, tvTipsB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
