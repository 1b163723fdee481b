/*
 * Binds the data_item_door_template_dialog_detail layout to typed fields: a LinearLayout root that
 * also serves as llSelect, a select ImageView, a FrameLayout line, a TemplateView and an
 * AppCompatTextView label. Either inflate overload ends in bind, which looks up the four children
 * by id and takes llSelect from the root itself. It throws a NullPointerException naming the first
 * missing id.
 */
package com.melrelix.esl.component.data.gomeeting.databinding;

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

import com.melrelix.esl.component.data.gomeeting.R;
import com.melrelix.esl.template.TemplateView;

public final class DataItemDoorTemplateDialogDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flLine;

  @NonNull
  public final ImageView imgSelect;

  /**
   * Same object as rootView, so a listener or state set here applies to the whole item.
   */
  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final TemplateView teTemplate;

  @NonNull
  public final AppCompatTextView tvDataLabel1b;

  private DataItemDoorTemplateDialogDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flLine, @NonNull ImageView imgSelect, @NonNull LinearLayout llSelect,
      @NonNull TemplateView teTemplate, @NonNull AppCompatTextView tvDataLabel1b) {
    this.rootView = rootView;
    this.flLine = flLine;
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
  public static DataItemDoorTemplateDialogDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataItemDoorTemplateDialogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params unless attachToParent is true, in which case it
    // must be non-null.
    View root = inflater.inflate(R.layout.data_item_door_template_dialog_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataItemDoorTemplateDialogDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fl_line;
      FrameLayout flLine = ViewBindings.findChildViewById(rootView, id);
      if (flLine == null) {
        break missingId;
      }

      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById skips the root. The layout root must
      // be a LinearLayout or this throws ClassCastException.
      LinearLayout llSelect = (LinearLayout) rootView;

      // Checks run as fl_line, img_select, te_template, tv_data_label_1b, and the first null among
      // them decides the reported id.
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

      return new DataItemDoorTemplateDialogDetailBinding((LinearLayout) rootView, flLine, imgSelect,
          llSelect, teTemplate, tvDataLabel1b);
    }
    // Turns the failed id into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
