/*
 * Turns the tag_include_search_scan_add_devices layout into typed fields: a LinearLayout root
 * holding a search EditText, three ImageViews and an inner LinearLayout. Both inflate overloads
 * end in bind, which looks up each child by id and hands the results to the private constructor. A
 * binding is either built with every field set or not built at all, because bind throws when a
 * view is missing, so callers can use the fields without null checks.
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

public final class TagIncludeSearchScanAddDevicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final ImageView ivSearchScan;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final ImageView searchInputCleanBtn;

  private TagIncludeSearchScanAddDevicesBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearchInput, @NonNull ImageView imgSelect,
      @NonNull ImageView ivSearchScan, @NonNull LinearLayout llSelect,
      @NonNull ImageView searchInputCleanBtn) {
    this.rootView = rootView;
    this.etSearchInput = etSearchInput;
    this.imgSelect = imgSelect;
    this.ivSearchScan = ivSearchScan;
    this.llSelect = llSelect;
    this.searchInputCleanBtn = searchInputCleanBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagIncludeSearchScanAddDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagIncludeSearchScanAddDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built from it, but attach is false
    // because inflate with attach true returns the parent, not the inflated root that bind needs.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.tag_include_search_scan_add_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagIncludeSearchScanAddDevicesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if et_search_input is
    // found but img_select is not, the break leaves id as R.id.img_select, so the message names
    // img_select and the last three views are never looked up.
    missingId: {
      id = R.id.et_search_input;
      EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.iv_search_scan;
      ImageView ivSearchScan = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchScan == null) {
        break missingId;
      }

      id = R.id.ll_select;
      LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      id = R.id.search_input_clean_btn;
      ImageView searchInputCleanBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchInputCleanBtn == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here even when all five children were found.
      return new TagIncludeSearchScanAddDevicesBinding((LinearLayout) rootView, etSearchInput,
          imgSelect, ivSearchScan, llSelect, searchInputCleanBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
