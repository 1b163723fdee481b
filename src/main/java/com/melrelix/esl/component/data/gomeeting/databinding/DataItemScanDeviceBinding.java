/*
 * Binds the data_item_scan_device layout, a ConstraintLayout root with two TextViews
 * (device_mac_tv and device_rssi_tv) and a Guideline, to typed fields. Both inflate overloads hand
 * the inflated root to bind. bind finds the three children by id in order and throws a
 * NullPointerException naming the first one missing.
 */
package com.melrelix.esl.component.data.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.data.gomeeting.R;

public final class DataItemScanDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceMacTv;

  @NonNull
  public final TextView deviceRssiTv;

  /**
   * Must be present in the layout with this id even though a Guideline only positions other views,
   * since bind treats its absence as an error.
   */
  @NonNull
  public final Guideline guideline;

  private DataItemScanDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceMacTv, @NonNull TextView deviceRssiTv, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.deviceMacTv = deviceMacTv;
    this.deviceRssiTv = deviceRssiTv;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataItemScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataItemScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout params from that container.
    // addView below is the only place the view is attached, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.data_item_scan_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataItemScanDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.device_mac_tv;
      TextView deviceMacTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceMacTv == null) {
        break missingId;
      }

      id = R.id.device_rssi_tv;
      // Checked after device_mac_tv, so that id is reported first when both are absent.
      TextView deviceRssiTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceRssiTv == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new DataItemScanDeviceBinding((ConstraintLayout) rootView, deviceMacTv, deviceRssiTv,
          guideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
