/*
 * Wraps the tag_include_search_scan_dialog_template layout: a LinearLayout root holding a search
 * EditText and two ImageViews. inflate and bind together form the single path to an instance. bind
 * throws instead of returning a partly filled binding, so every field is non-null once a binding
 * exists.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.tag.gomeeting.R;

public final class TagIncludeSearchScanDialogTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final ImageView ivSearchScan;

  @NonNull
  public final ImageView searchInputCleanBtn;

  private TagIncludeSearchScanDialogTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearchInput, @NonNull ImageView ivSearchScan,
      @NonNull ImageView searchInputCleanBtn) {
    this.rootView = rootView;
    this.etSearchInput = etSearchInput;
    this.ivSearchScan = ivSearchScan;
    this.searchInputCleanBtn = searchInputCleanBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagIncludeSearchScanDialogTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagIncludeSearchScanDialogTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so a parent is required whenever
    // attaching is asked for.
    View root = inflater.inflate(R.layout.tag_include_search_scan_dialog_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagIncludeSearchScanDialogTemplateBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // The three lookups run in declaration order. If et_search_input and iv_search_scan exist but
    // search_input_clean_btn does not, id is R.id.search_input_clean_btn when the block breaks,
    // and that is the name reported.
    missingId: {
      id = R.id.et_search_input;
      EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.iv_search_scan;
      ImageView ivSearchScan = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchScan == null) {
        break missingId;
      }

      id = R.id.search_input_clean_btn;
      ImageView searchInputCleanBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchInputCleanBtn == null) {
        break missingId;
      }

      // Reaching here means all three children were found; the root itself must still be a
      // LinearLayout for the cast to succeed.
      return new TagIncludeSearchScanDialogTemplateBinding((LinearLayout) rootView, etSearchInput,
          ivSearchScan, searchInputCleanBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
