/*
 * Binds the edit-tag layout, holding its two edit fields for mac and name and three text views. A
 * binding is created through inflate, which inflates the layout resource and passes the root to
 * bind, or straight through bind on an existing view. bind looks up five ids in turn and returns a
 * binding only when all are present and the root is a LinearLayout; otherwise it throws.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.tag.gomeeting.R;

public final class TagLayoutEditTagViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Input field found by the id et_mac; this class only holds the reference and never reads or
   * writes its text.
   */
  @NonNull
  public final EditText etMac;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvSet2;

  @NonNull
  public final TextView tvTitle;

  private TagLayoutEditTagViewBinding(@NonNull LinearLayout rootView, @NonNull EditText etMac,
      @NonNull EditText etName, @NonNull TextView tvSet, @NonNull TextView tvSet2,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etMac = etMac;
    this.etName = etName;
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
  public static TagLayoutEditTagViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagLayoutEditTagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching waits for attachToParent so that bind
    // receives the layout root, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.tag_layout_edit_tag_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagLayoutEditTagViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the error.
    int id;
    // Five lookups run in fixed order: et_mac, et_name, tv_set, tv_set2, tv_title. A missing one
    // ends the block with id left on that view; for example, a missing tv_set is reported even
    // though both edit texts were found.
    missingId: {
      id = R.id.et_mac;
      EditText etMac = ViewBindings.findChildViewById(rootView, id);
      if (etMac == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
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

      // Only reached when all five lookups succeeded; the root view must itself be a LinearLayout.
      return new TagLayoutEditTagViewBinding((LinearLayout) rootView, etMac, etName, tvSet, tvSet2,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no partial binding is ever returned: callers get either all five views
    // or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
