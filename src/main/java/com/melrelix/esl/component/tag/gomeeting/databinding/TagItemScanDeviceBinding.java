/*
 * Keeps typed references to the tag_item_scan_device layout: a ConstraintLayout root with two
 * TextViews and a Guideline. Both inflate overloads end in bind, which looks up the three children
 * in order and throws a NullPointerException naming the first one missing.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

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

import com.melrelix.esl.component.tag.gomeeting.R;

public final class TagItemScanDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceMacTv;

  @NonNull
  public final TextView deviceRssiTv;

  /**
   * A Guideline is a view too, so a missing guideline fails bind just as a missing text view does.
   */
  @NonNull
  public final Guideline guideline;

  private TagItemScanDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceMacTv, @NonNull TextView deviceRssiTv,
      @NonNull Guideline guideline) {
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
  public static TagItemScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItemScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the root itself; parent, if given, only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.tag_item_scan_device, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemScanDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.device_mac_tv;
      TextView deviceMacTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceMacTv == null) {
        break missingId;
      }

      id = R.id.device_rssi_tv;
      TextView deviceRssiTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceRssiTv == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all three lookups succeed.
      return new TagItemScanDeviceBinding((ConstraintLayout) rootView, deviceMacTv, deviceRssiTv,
          guideline);
    }
    // Example: if device_rssi_tv is missing, device_mac_tv is found and id is R.id.device_rssi_tv
    // at the break, so the exception message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
