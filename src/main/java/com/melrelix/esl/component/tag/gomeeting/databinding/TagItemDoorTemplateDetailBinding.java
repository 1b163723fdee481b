/*
 * Keeps typed references to the views of the tag_item_door_template_detail layout, whose root is a
 * ShadowLayout that doubles as shadowView. Both inflate overloads end in bind, which looks up six
 * required children in a fixed order. It either builds the instance or throws a
 * NullPointerException naming the first id it could not find.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.henley.shadowlayout.ShadowLayout;
import com.melrelix.esl.component.tag.gomeeting.R;
import com.melrelix.esl.template.TemplateView;

public final class TagItemDoorTemplateDetailBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final RelativeLayout llTemplate;

  /**
   * Same object as rootView, because bind takes it from the root instead of a lookup.
   */
  @NonNull
  public final ShadowLayout shadowView;

  @NonNull
  public final TemplateView teTemplate;

  @NonNull
  public final AppCompatTextView tvDataLabel1b;

  @NonNull
  public final TextView tvTagSize;

  /**
   * Reached only from bind once all six lookups have succeeded.
   */
  private TagItemDoorTemplateDetailBinding(@NonNull ShadowLayout rootView,
      @NonNull ImageView imgSelect, @NonNull LinearLayout llSelect,
      @NonNull RelativeLayout llTemplate, @NonNull ShadowLayout shadowView,
      @NonNull TemplateView teTemplate, @NonNull AppCompatTextView tvDataLabel1b,
      @NonNull TextView tvTagSize) {
    this.rootView = rootView;
    this.imgSelect = imgSelect;
    this.llSelect = llSelect;
    this.llTemplate = llTemplate;
    this.shadowView = shadowView;
    this.teTemplate = teTemplate;
    this.tvDataLabel1b = tvDataLabel1b;
    this.tvTagSize = tvTagSize;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemDoorTemplateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItemDoorTemplateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is what bind receives; parent
    // only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.tag_item_door_template_detail, parent, false);
    // parent must not be null when this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemDoorTemplateDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id holding the id just tried, which the code after the block
    // turns into the error message.
    missingId: {
      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.ll_select;
      LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      id = R.id.ll_template;
      RelativeLayout llTemplate = ViewBindings.findChildViewById(rootView, id);
      if (llTemplate == null) {
        break missingId;
      }

      // The cast comes before te_template is searched, so a root that is not a ShadowLayout throws
      // ClassCastException here even if later views are missing.
      ShadowLayout shadowView = (ShadowLayout) rootView;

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

      id = R.id.tv_tag_size;
      TextView tvTagSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTagSize == null) {
        break missingId;
      }

      return new TagItemDoorTemplateDetailBinding((ShadowLayout) rootView, imgSelect, llSelect,
          llTemplate, shadowView, teTemplate, tvDataLabel1b, tvTagSize);
    }
    // Example: if tv_data_label_1b is absent, four lookups pass and the break leaves id at
    // R.id.tv_data_label_1b. Its full resource name is then appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
