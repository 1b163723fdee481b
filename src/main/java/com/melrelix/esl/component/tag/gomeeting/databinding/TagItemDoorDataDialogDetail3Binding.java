/*
 * Binds the tag_item_door_data_dialog_detail3 layout, whose LinearLayout root contains a single
 * required child, also a LinearLayout. inflate creates the tree and passes its root to bind. bind
 * looks up that child and is the only caller of the private constructor, so a returned binding
 * always holds both layouts.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.tag.gomeeting.R;

public final class TagItemDoorDataDialogDetail3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parentChildLayout;

  private TagItemDoorDataDialogDetail3Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout parentChildLayout) {
    this.rootView = rootView;
    this.parentChildLayout = parentChildLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemDoorDataDialogDetail3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressLint("UseRequireInsteadOfGet")
  @NonNull
  public static TagItemDoorDataDialogDetail3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The explicit addView attaches the root when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.tag_item_door_data_dialog_detail3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemDoorDataDialogDetail3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.parentChildLayout;
      // findChildViewById returns a generic type. The result is checked against LinearLayout at
      // this assignment, so a view with this ID of another type throws ClassCastException instead
      // of taking the missing-view path.
      LinearLayout parentChildLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentChildLayout == null) {
        break missingId;
      }

      return new TagItemDoorDataDialogDetail3Binding((LinearLayout) rootView, parentChildLayout);
    }
    // With only one lookup, a break here always means parentChildLayout was not found, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
