/*
 * Wraps a layout whose root is a LinearLayout and keeps typed references to its bottom button and
 * its RecyclerView. Both inflate overloads end in bind. bind looks up each required child by ID
 * and then either builds the holder or throws an exception naming the first missing ID, so a
 * holder never exists with a null field.
 */
package com.melrelix.esl.component.data.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.data.gomeeting.R;

public final class DataFragmentDataUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnBottom;

  @NonNull
  public final RecyclerView rvField;

  /**
   * The constructor is private, so bind is the only way to get an instance, and it calls the
   * constructor only after both children were found.
   */
  private DataFragmentDataUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnBottom, @NonNull RecyclerView rvField) {
    this.rootView = rootView;
    this.btnBottom = btnBottom;
    this.rvField = rvField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataFragmentDataUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataFragmentDataUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand below keeps the return value on the new root,
    // because inflating with attach set to true would return the parent instead. The parent is
    // still used to build the root's layout params.
    View root = inflater.inflate(R.layout.data_fragment_data_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataFragmentDataUpdateBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_bottom;
      AppCompatButton btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.rv_field;
      RecyclerView rvField = ViewBindings.findChildViewById(rootView, id);
      if (rvField == null) {
        break missingId;
      }

      return new DataFragmentDataUpdateBinding((LinearLayout) rootView, btnBottom, rvField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
