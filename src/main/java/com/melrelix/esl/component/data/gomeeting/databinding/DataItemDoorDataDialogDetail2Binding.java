/*
 * Binds the data_item_door_data_dialog_detail2 layout, a LinearLayout root holding a single
 * LinearLayout child with id parentChildLayout, to typed fields. Both inflate overloads go through
 * bind, which does the one lookup and throws a NullPointerException naming that id if it is
 * absent.
 */
package com.melrelix.esl.component.data.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.data.gomeeting.R;

public final class DataItemDoorDataDialogDetail2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child of the root, not the root itself, since it is found by findChildViewById, which
   * searches only descendants.
   */
  @NonNull
  public final LinearLayout parentChildLayout;

  private DataItemDoorDataDialogDetail2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout parentChildLayout) {
    this.rootView = rootView;
    this.parentChildLayout = parentChildLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataItemDoorDataDialogDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataItemDoorDataDialogDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.data_item_door_data_dialog_detail2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataItemDoorDataDialogDetail2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.parentChildLayout;
      LinearLayout parentChildLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentChildLayout == null) {
        break missingId;
      }

      // Needs the layout root to be a LinearLayout for the cast to succeed.
      return new DataItemDoorDataDialogDetail2Binding((LinearLayout) rootView, parentChildLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
