/*
 * Binds the tag_item_data_child_layout_item2 layout: a LinearLayout root with an ImageView, a
 * divider typed as plain View and two TextViews. inflate produces the views and delegates to bind,
 * which resolves each child by id, stops at the first one missing and throws. A binding therefore
 * exists only with all four children present.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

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

import com.melrelix.esl.component.tag.gomeeting.R;

public final class TagItemDataChildLayoutItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private TagItemDataChildLayoutItem2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgSelect, @NonNull View line, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgSelect = imgSelect;
    this.line = line;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemDataChildLayoutItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItemDataChildLayoutItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done separately so the returned root
    // is the layout's own.
    View root = inflater.inflate(R.layout.tag_item_data_child_layout_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemDataChildLayoutItem2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.line;
      // Typed as plain View, so any view class with this id is accepted. For the typed lookups, a
      // view of the wrong class under a matching id fails with ClassCastException at the
      // assignment.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // If everything up to tv_content is found but tv_title is missing, id ends as R.id.tv_title
      // and the message names tv_title.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root even after all four children were found.
      return new TagItemDataChildLayoutItem2Binding((LinearLayout) rootView, imgSelect, line,
          tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
