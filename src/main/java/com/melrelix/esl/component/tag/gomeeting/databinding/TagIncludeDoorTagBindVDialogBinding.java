/*
 * Binds the tag_include_door_tag_bind_v_dialog layout, whose RelativeLayout root holds a
 * LinearLayout and a RelativeLayout. The inflate overloads inflate the layout and call bind, which
 * finds both views by id. bind returns an instance only when both are present and otherwise throws
 * with the missing id's resource name.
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

public final class TagIncludeDoorTagBindVDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout diaglogV;

  @NonNull
  public final RelativeLayout rlVClose;

  private TagIncludeDoorTagBindVDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout diaglogV, @NonNull RelativeLayout rlVClose) {
    this.rootView = rootView;
    this.diaglogV = diaglogV;
    this.rlVClose = rlVClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagIncludeDoorTagBindVDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is left unattached and its layout_ attributes are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagIncludeDoorTagBindVDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; the addView below does, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.tag_include_door_tag_bind_v_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagIncludeDoorTagBindVDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // After a break, id is R.id.diaglog_v if the first lookup failed, or R.id.rl_v_close if only
    // the second did.
    missingId: {
      id = R.id.diaglog_v;
      LinearLayout diaglogV = ViewBindings.findChildViewById(rootView, id);
      if (diaglogV == null) {
        break missingId;
      }

      id = R.id.rl_v_close;
      RelativeLayout rlVClose = ViewBindings.findChildViewById(rootView, id);
      if (rlVClose == null) {
        break missingId;
      }

      // The cast matches getRoot's RelativeLayout type and fails with ClassCastException for any
      // other root element.
      return new TagIncludeDoorTagBindVDialogBinding((RelativeLayout) rootView, diaglogV, rlVClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
