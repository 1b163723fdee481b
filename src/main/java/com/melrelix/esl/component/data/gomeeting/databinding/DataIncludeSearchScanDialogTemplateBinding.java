/*
 * Binds the three views of data_include_search_scan_dialog_template, the same search input, scan
 * icon and clear button set as DataIncludeSearchScanBinding but read from a separate layout
 * resource, so the two layouts can change independently. An instance comes from inflate followed
 * by bind, or from bind alone on an existing tree. bind refuses to build an instance unless every
 * id is present under the root.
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

public final class DataIncludeSearchScanDialogTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final ImageView ivSearchScan;

  @NonNull
  public final ImageView searchInputCleanBtn;

  private DataIncludeSearchScanDialogTemplateBinding(@NonNull LinearLayout rootView,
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
    // Returns the same LinearLayout given to the constructor, the top of the inflated tree, which
    // the caller places in a container when inflate was called without attaching.
    return rootView;
  }

  @NonNull
  public static DataIncludeSearchScanDialogTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataIncludeSearchScanDialogTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.data_include_search_scan_dialog_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataIncludeSearchScanDialogTemplateBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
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

      return new DataIncludeSearchScanDialogTemplateBinding((LinearLayout) rootView, etSearchInput,
          ivSearchScan, searchInputCleanBtn);
    }
    // getResourceName turns the int id into its full name of the form package:id/entry, so the
    // message ends with, for example, id/iv_search_scan when the scan icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
