/*
 * Keeps typed references to nine views of a RelativeLayout-rooted list layout, plus one nested
 * binding for an included section. Both inflate overloads end in bind. bind resolves the children
 * in a fixed order and stops at the first one that is missing, so the holder is only built when
 * every reference is present. The included section is found as a plain View and then handed to
 * DataIncludeSearchScanDataBinding.bind. That call runs before the remaining IDs are looked up.
 */
package com.melrelix.esl.component.data.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.data.gomeeting.R;

public final class DataFragmentDoorDataListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatButton btnUpdateLabel;

  @NonNull
  public final FrameLayout flEmpty;

  /**
   * This field holds the result of DataIncludeSearchScanDataBinding.bind on the View found under
   * include_search_scan_data, not that View itself.
   */
  @NonNull
  public final DataIncludeSearchScanDataBinding includeSearchScanData;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final RelativeLayout rlClose;

  @NonNull
  public final RecyclerView rvField;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout srlData;

  @NonNull
  public final TextView tvFieldName;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has returned
   * a non-null view.
   */
  private DataFragmentDoorDataListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull AppCompatButton btnUpdateLabel,
      @NonNull FrameLayout flEmpty, @NonNull DataIncludeSearchScanDataBinding includeSearchScanData,
      @NonNull LinearLayout llEdit, @NonNull RelativeLayout rlClose, @NonNull RecyclerView rvField,
      @NonNull RecyclerView rvList, @NonNull SwipeRefreshLayout srlData,
      @NonNull TextView tvFieldName) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnUpdateLabel = btnUpdateLabel;
    this.flEmpty = flEmpty;
    this.includeSearchScanData = includeSearchScanData;
    this.llEdit = llEdit;
    this.rlClose = rlClose;
    this.rvField = rvField;
    this.rvList = rvList;
    this.srlData = srlData;
    this.tvFieldName = tvFieldName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataFragmentDoorDataListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater drops the layout_ attributes of the XML root element, and the
    // root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataFragmentDoorDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value on the inflated root rather than
    // the parent. The parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.data_fragment_door_data_list, parent, false);
    // Passing true with a null parent throws a NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataFragmentDoorDataListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The lookup order decides which ID is reported. For example, if both btn_save and rv_list are
    // missing, the exception names btn_save, because the first break leaves the block.
    missingId: {
      id = R.id.btn_save;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_update_label;
      AppCompatButton btnUpdateLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateLabel == null) {
        break missingId;
      }

      id = R.id.fl_empty;
      FrameLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.include_search_scan_data;
      View includeSearchScanData = ViewBindings.findChildViewById(rootView, id);
      if (includeSearchScanData == null) {
        break missingId;
      }
      // The nested bind happens right after the include is found, so it runs before ll_edit and
      // the later IDs are checked.
      DataIncludeSearchScanDataBinding binding_includeSearchScanData = DataIncludeSearchScanDataBinding.bind(includeSearchScanData);

      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.rl_close;
      RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.rv_field;
      RecyclerView rvField = ViewBindings.findChildViewById(rootView, id);
      if (rvField == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srl_data;
      SwipeRefreshLayout srlData = ViewBindings.findChildViewById(rootView, id);
      if (srlData == null) {
        break missingId;
      }

      id = R.id.tv_field_name;
      TextView tvFieldName = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldName == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. A root of another type that holds all
      // the IDs ends in a ClassCastException rather than the exception below.
      return new DataFragmentDoorDataListBinding((RelativeLayout) rootView, btnSave, btnUpdateLabel,
          flEmpty, binding_includeSearchScanData, llEdit, rlClose, rvField, rvList, srlData,
          tvFieldName);
    }
    // id still holds the value assigned just before the failed lookup. getResourceName turns it
    // into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
