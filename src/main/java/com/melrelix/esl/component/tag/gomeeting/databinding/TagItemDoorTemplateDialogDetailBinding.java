/*
 * Keeps typed references to the views of the tag_item_door_template_dialog_detail layout, whose
 * LinearLayout root is also exposed as llSelect. Both inflate overloads end in bind, which looks
 * up six required children in a fixed order. It either builds the instance or throws a
 * NullPointerException with the resource name of the first missing id.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.tag.gomeeting.R;
import com.melrelix.esl.template.TemplateView;

public final class TagItemDoorTemplateDialogDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final FrameLayout flLine;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imgSelect;

  /**
   * Same object as rootView, since bind casts the root instead of searching for ll_select.
   */
  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final TemplateView teTemplate;

  @NonNull
  public final AppCompatTextView tvDataLabel1b;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private TagItemDoorTemplateDialogDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout empty, @NonNull FrameLayout flLine, @NonNull ImageView imageView,
      @NonNull ImageView imgSelect, @NonNull LinearLayout llSelect,
      @NonNull TemplateView teTemplate, @NonNull AppCompatTextView tvDataLabel1b) {
    this.rootView = rootView;
    this.empty = empty;
    this.flLine = flLine;
    this.imageView = imageView;
    this.imgSelect = imgSelect;
    this.llSelect = llSelect;
    this.teTemplate = teTemplate;
    this.tvDataLabel1b = tvDataLabel1b;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemDoorTemplateDialogDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItemDoorTemplateDialogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; parent, when given, only
    // supplies its layout parameters.
    View root = inflater.inflate(R.layout.tag_item_door_template_dialog_detail, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemDoorTemplateDialogDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed check leaves id on the id it searched and jumps past the return to the code that
    // reports it.
    missingId: {
      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.fl_line;
      FrameLayout flLine = ViewBindings.findChildViewById(rootView, id);
      if (flLine == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      // The root cast happens before te_template and tv_data_label_1b are searched, so a root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout llSelect = (LinearLayout) rootView;

      id = R.id.te_template;
      TemplateView teTemplate = ViewBindings.findChildViewById(rootView, id);
      if (teTemplate == null) {
        break missingId;
      }

      id = R.id.tv_data_label_1b;
      AppCompatTextView tvDataLabel1b = ViewBindings.findChildViewById(rootView, id);
      if (tvDataLabel1b == null) {
        break missingId;
      }

      return new TagItemDoorTemplateDialogDetailBinding((LinearLayout) rootView, empty, flLine,
          imageView, imgSelect, llSelect, teTemplate, tvDataLabel1b);
    }
    // Example: if fl_line is absent, the empty lookup passes and id stays R.id.fl_line, so the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
