/*
 * Wraps the views of the data_include_search_scan layout as typed fields: inflate turns the layout
 * into a view tree, and bind looks up the search input, scan icon and clear button by id under
 * that root and passes them to the private constructor. Because bind is the only path to the
 * constructor, every instance holds all three views. A missing view ends in a NullPointerException
 * rather than a half-filled binding.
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

public final class DataIncludeSearchScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final ImageView ivSearchScan;

  @NonNull
  public final ImageView searchInputCleanBtn;

  private DataIncludeSearchScanBinding(@NonNull LinearLayout rootView,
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
  public static DataIncludeSearchScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataIncludeSearchScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater returns the
    // parent rather than the new view when it attaches itself. Adding the view by hand keeps root
    // pointing at the inflated tree, while the parent still supplies the LayoutParams. If
    // attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.data_include_search_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataIncludeSearchScanBinding bind(@NonNull View rootView) {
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

      return new DataIncludeSearchScanBinding((LinearLayout) rootView, etSearchInput, ivSearchScan,
          searchInputCleanBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
