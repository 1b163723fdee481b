/*
 * Binds the four child views of the include_search_layout_gomeeting layout: a text input, a clear
 * button, a sort image and a sort container. FragmentBelongRetailBinding calls bind on its
 * included view, so a missing child here makes that outer bind throw too. inflate builds the
 * layout standalone and binds it.
 */
package com.melrelix.esl.component.store.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.store.gomeeting.R;

public final class IncludeSearchLayoutGomeetingBinding implements ViewBinding {
  /**
   * bind casts the top element to LinearLayout, so a different root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final ImageView imgSort;

  @NonNull
  public final RelativeLayout rlSort;

  @NonNull
  public final ImageView searchInputCleanBtn;

  private IncludeSearchLayoutGomeetingBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearchInput, @NonNull ImageView imgSort, @NonNull RelativeLayout rlSort,
      @NonNull ImageView searchInputCleanBtn) {
    this.rootView = rootView;
    this.etSearchInput = etSearchInput;
    this.imgSort = imgSort;
    this.rlSort = rlSort;
    this.searchInputCleanBtn = searchInputCleanBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSearchLayoutGomeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSearchLayoutGomeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params, because adding is left to the step
    // below.
    View root = inflater.inflate(R.layout.include_search_layout_gomeeting, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSearchLayoutGomeetingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks run in field order, and id is updated before each search so a failed lookup leaves
    // the right id for the message.
    missingId: {
      id = R.id.et_search_input;
      EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.img_sort;
      ImageView imgSort = ViewBindings.findChildViewById(rootView, id);
      if (imgSort == null) {
        break missingId;
      }

      id = R.id.rl_sort;
      RelativeLayout rlSort = ViewBindings.findChildViewById(rootView, id);
      if (rlSort == null) {
        break missingId;
      }

      id = R.id.search_input_clean_btn;
      ImageView searchInputCleanBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchInputCleanBtn == null) {
        break missingId;
      }

      // All four lookups succeeded, so every field is non-null.
      return new IncludeSearchLayoutGomeetingBinding((LinearLayout) rootView, etSearchInput, imgSort,
          rlSort, searchInputCleanBtn);
    }
    // For example, a missing rl_sort yields a message ending in id/rl_sort.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
