/*
 * Binds the tag_include_door_tag_bind_t_dialog layout, whose RelativeLayout root holds a
 * LinearLayout and a RelativeLayout. inflate delegates to bind, which looks up both views by id.
 * It returns an instance only when both exist and otherwise throws with the missing id's name.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.tag.gomeeting.R;

public final class TagIncludeDoorTagBindTDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout diaglogT;

  @NonNull
  public final RelativeLayout rlTClose;

  private TagIncludeDoorTagBindTDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout diaglogT, @NonNull RelativeLayout rlTClose) {
    this.rootView = rootView;
    this.diaglogT = diaglogT;
    this.rlTClose = rlTClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagIncludeDoorTagBindTDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagIncludeDoorTagBindTDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater, so it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tag_include_door_tag_bind_t_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagIncludeDoorTagBindTDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With two lookups, id after a break is R.id.diaglog_t if the first view is missing, and
    // R.id.rl_t_close otherwise.
    missingId: {
      id = R.id.diaglog_t;
      LinearLayout diaglogT = ViewBindings.findChildViewById(rootView, id);
      if (diaglogT == null) {
        break missingId;
      }

      id = R.id.rl_t_close;
      RelativeLayout rlTClose = ViewBindings.findChildViewById(rootView, id);
      if (rlTClose == null) {
        break missingId;
      }

      // Requires the root element to be a RelativeLayout, matching the return type of getRoot.
      return new TagIncludeDoorTagBindTDialogBinding((RelativeLayout) rootView, diaglogT, rlTClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
