/*
 * Builds a typed holder for the tag_include_search_scan_batch_tag layout, exposing its
 * LinearLayout root, a search EditText, three ImageViews and an inner LinearLayout. inflate
 * creates the views and then delegates to bind, so bind is the one place that checks the layout
 * and fills the fields. Every public field is final and set once, in the constructor, which only
 * bind calls after all lookups succeed.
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

public final class TagIncludeSearchScanBatchTagBinding implements ViewBinding {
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

  private TagIncludeSearchScanBatchTagBinding(@NonNull LinearLayout rootView,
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
  public static TagIncludeSearchScanBatchTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params that a parent would
    // produce, so the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagIncludeSearchScanBatchTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching, then calling addView, keeps the parent's
    // layout params while still returning the layout's own root to bind.
    View root = inflater.inflate(R.layout.tag_include_search_scan_batch_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagIncludeSearchScanBatchTagBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Each assignment to id comes before its lookup so a failed lookup can break out with the
    // right id. For example, if only ll_select is absent, the first three views are found and id
    // still holds R.id.ll_select at the break.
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

      return new TagIncludeSearchScanBatchTagBinding((LinearLayout) rootView, etSearchInput,
          imgSelect, ivSearchScan, llSelect, searchInputCleanBtn);
    }
    // Only reached through a break. getResourceName gives the full "<package>:id/<name>" form,
    // which becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
