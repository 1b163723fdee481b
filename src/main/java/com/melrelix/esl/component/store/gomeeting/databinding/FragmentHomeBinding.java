/*
 * Binds the views of the fragment_home layout: a container frame plus belong and my entries at the
 * bottom, each given as a LinearLayout, an ImageView and a TextView. bind searches seven child
 * views in a fixed order and builds the instance only when all are found. Otherwise it throws a
 * NullPointerException naming the first missing one. inflate builds the layout and then binds it
 * in one call.
 */
package com.melrelix.esl.component.store.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.store.gomeeting.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Shares its object with storeMainLayout. Both come from the one view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flHomeContainer;

  @NonNull
  public final ImageView ivHomeBottomBelong;

  @NonNull
  public final ImageView ivHomeBottomMy;

  @NonNull
  public final LinearLayout llHomeBottomBelong;

  @NonNull
  public final LinearLayout llHomeBottomMy;

  /**
   * This is the root view, not a child found by id, so no missing-view error can come from it.
   */
  @NonNull
  public final LinearLayout storeMainLayout;

  @NonNull
  public final TextView tvHomeBottomBelong;

  @NonNull
  public final TextView tvHomeBottomMy;

  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flHomeContainer, @NonNull ImageView ivHomeBottomBelong,
      @NonNull ImageView ivHomeBottomMy, @NonNull LinearLayout llHomeBottomBelong,
      @NonNull LinearLayout llHomeBottomMy, @NonNull LinearLayout storeMainLayout,
      @NonNull TextView tvHomeBottomBelong, @NonNull TextView tvHomeBottomMy) {
    this.rootView = rootView;
    this.flHomeContainer = flHomeContainer;
    this.ivHomeBottomBelong = ivHomeBottomBelong;
    this.ivHomeBottomMy = ivHomeBottomMy;
    this.llHomeBottomBelong = llHomeBottomBelong;
    this.llHomeBottomMy = llHomeBottomMy;
    this.storeMainLayout = storeMainLayout;
    this.tvHomeBottomBelong = tvHomeBottomBelong;
    this.tvHomeBottomMy = tvHomeBottomMy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching gives the root layout params that match that parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true flag with a null parent fails here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If iv_home_bottom_my is the first missing view, the break leaves id equal to
    // R.id.iv_home_bottom_my, and the code after the block reports it.
    missingId: {
      id = R.id.fl_home_container;
      FrameLayout flHomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (flHomeContainer == null) {
        break missingId;
      }

      id = R.id.iv_home_bottom_belong;
      ImageView ivHomeBottomBelong = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeBottomBelong == null) {
        break missingId;
      }

      id = R.id.iv_home_bottom_my;
      ImageView ivHomeBottomMy = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeBottomMy == null) {
        break missingId;
      }

      id = R.id.ll_home_bottom_belong;
      LinearLayout llHomeBottomBelong = ViewBindings.findChildViewById(rootView, id);
      if (llHomeBottomBelong == null) {
        break missingId;
      }

      id = R.id.ll_home_bottom_my;
      LinearLayout llHomeBottomMy = ViewBindings.findChildViewById(rootView, id);
      if (llHomeBottomMy == null) {
        break missingId;
      }

      // Cast rather than looked up. If the layout's top element is not a LinearLayout, this throws
      // ClassCastException before the remaining text views are checked.
      LinearLayout storeMainLayout = (LinearLayout) rootView;

      id = R.id.tv_home_bottom_belong;
      TextView tvHomeBottomBelong = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeBottomBelong == null) {
        break missingId;
      }

      id = R.id.tv_home_bottom_my;
      TextView tvHomeBottomMy = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeBottomMy == null) {
        break missingId;
      }

      // Runs only after every lookup above returned a non-null view.
      return new FragmentHomeBinding((LinearLayout) rootView, flHomeContainer, ivHomeBottomBelong,
          ivHomeBottomMy, llHomeBottomBelong, llHomeBottomMy, storeMainLayout, tvHomeBottomBelong,
          tvHomeBottomMy);
    }
    // Converts the failing id into its resource name so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
