/*
 * Binds the views of data_include_search_scan_data, which holds the same search input, scan icon
 * and clear button as the plain search row plus an llSelect container and an imgSelect image. The
 * inflate overloads produce the view tree and hand it to bind. bind resolves five ids in a fixed
 * order and builds the binding only when all of them are found. Callers then read the public final
 * fields, and no lookup repeats after construction.
 */
package com.melrelix.esl.component.data.gomeeting.databinding;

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

import com.melrelix.esl.component.data.gomeeting.R;

public final class DataIncludeSearchScanDataBinding implements ViewBinding {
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

  private DataIncludeSearchScanDataBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearchInput, @NonNull ImageView imgSelect, @NonNull ImageView ivSearchScan,
      @NonNull LinearLayout llSelect, @NonNull ImageView searchInputCleanBtn) {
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
  public static DataIncludeSearchScanDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to turn the root's layout_ attributes into
    // LayoutParams, so they are dropped. When the view is later added to a container, that
    // container supplies its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataIncludeSearchScanDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.data_include_search_scan_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataIncludeSearchScanDataBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.et_search_input;
      EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
        break missingId;
      }

      // Lookups run in the order et_search_input, img_select, iv_search_scan, ll_select,
      // search_input_clean_btn, and only the first absent id is reported. For example, if both
      // img_select and ll_select are missing, the message names img_select.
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

      // The cast runs only after all five ids are found. A layout whose root is not a LinearLayout
      // fails here with ClassCastException rather than with the NullPointerException below.
      return new DataIncludeSearchScanDataBinding((LinearLayout) rootView, etSearchInput, imgSelect,
          ivSearchScan, llSelect, searchInputCleanBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
