/*
 * Keeps typed references to a search row whose root is a LinearLayout: an EditText, three
 * ImageViews and a nested LinearLayout. The row can be inflated on its own through either inflate
 * overload. DataFragmentMydataListBinding.bind also binds it when the row is already part of a
 * larger hierarchy. In both cases bind checks the five IDs in a fixed order and either returns a
 * complete holder or throws an exception naming the first missing ID.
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

public final class DataIncludeSearchScanBatchTagBinding implements ViewBinding {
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

  /**
   * The constructor is private, so every instance comes from bind, with all five children already
   * found.
   */
  private DataIncludeSearchScanBatchTagBinding(@NonNull LinearLayout rootView,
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
  public static DataIncludeSearchScanBatchTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root element's layout_ attributes, so a
    // parent-specific size or margin from the XML is not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataIncludeSearchScanBatchTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so inflate returns the row's root and not the parent; the row is
    // attached by hand below when requested.
    View root = inflater.inflate(R.layout.data_include_search_scan_batch_tag, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataIncludeSearchScanBatchTagBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // findChildViewById searches below the root but never matches the root itself. So when this
    // runs on a view found by its include ID elsewhere, that ID plays no part in the checks.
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

      // The root must be a LinearLayout. Otherwise this cast throws a ClassCastException,
      // including when the call comes from DataFragmentMydataListBinding.bind.
      return new DataIncludeSearchScanBatchTagBinding((LinearLayout) rootView, etSearchInput,
          imgSelect, ivSearchScan, llSelect, searchInputCleanBtn);
    }
    // id is the last ID assigned, which is the one whose lookup returned null, and getResourceName
    // gives its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
