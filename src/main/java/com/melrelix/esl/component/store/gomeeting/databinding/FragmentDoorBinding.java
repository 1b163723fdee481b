/*
 * Binds the views of the fragment_door layout: a container frame and a bottom bar with data, tag
 * and task entries, each exposed as a LinearLayout, an ImageView and a TextView. inflate builds
 * the tree and passes it to bind. bind looks up eleven child views in a fixed order and returns a
 * filled instance, or throws a NullPointerException naming the first one it cannot find. The root
 * is exposed under a second field without any lookup.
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

public final class FragmentDoorBinding implements ViewBinding {
  /**
   * The same object as storeMainLayout, because bind passes the one root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flDoorContainer;

  @NonNull
  public final ImageView ivDoorBottomData;

  @NonNull
  public final ImageView ivDoorBottomTag;

  @NonNull
  public final ImageView ivDoorBottomTask;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final LinearLayout llTag;

  @NonNull
  public final LinearLayout llTask;

  /**
   * Refers to the root itself, not a child, so any change made through it shows on getRoot() too.
   */
  @NonNull
  public final LinearLayout storeMainLayout;

  @NonNull
  public final TextView tvDoorBottomData;

  @NonNull
  public final TextView tvDoorBottomTag;

  @NonNull
  public final TextView tvDoorBottomTask;

  private FragmentDoorBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flDoorContainer,
      @NonNull ImageView ivDoorBottomData, @NonNull ImageView ivDoorBottomTag,
      @NonNull ImageView ivDoorBottomTask, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llData, @NonNull LinearLayout llTag, @NonNull LinearLayout llTask,
      @NonNull LinearLayout storeMainLayout, @NonNull TextView tvDoorBottomData,
      @NonNull TextView tvDoorBottomTag, @NonNull TextView tvDoorBottomTask) {
    this.rootView = rootView;
    this.flDoorContainer = flDoorContainer;
    this.ivDoorBottomData = ivDoorBottomData;
    this.ivDoorBottomTag = ivDoorBottomTag;
    this.ivDoorBottomTask = ivDoorBottomTask;
    this.llBottom = llBottom;
    this.llData = llData;
    this.llTag = llTag;
    this.llTask = llTask;
    this.storeMainLayout = storeMainLayout;
    this.tvDoorBottomData = tvDoorBottomData;
    this.tvDoorBottomTag = tvDoorBottomTag;
    this.tvDoorBottomTask = tvDoorBottomTask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With no parent, the inflater builds no layout params from a parent, and the caller must add
    // the returned root itself.
    View root = inflater.inflate(R.layout.fragment_door, parent, false);
    // attachToParent must only be true with a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The order of the steps decides the message. If both ll_tag and tv_door_bottom_task are
    // missing, the break at ll_tag fires first, so only ll_tag is named.
    missingId: {
      id = R.id.fl_door_container;
      FrameLayout flDoorContainer = ViewBindings.findChildViewById(rootView, id);
      if (flDoorContainer == null) {
        break missingId;
      }

      id = R.id.iv_door_bottom_data;
      ImageView ivDoorBottomData = ViewBindings.findChildViewById(rootView, id);
      if (ivDoorBottomData == null) {
        break missingId;
      }

      id = R.id.iv_door_bottom_tag;
      ImageView ivDoorBottomTag = ViewBindings.findChildViewById(rootView, id);
      if (ivDoorBottomTag == null) {
        break missingId;
      }

      id = R.id.iv_door_bottom_task;
      ImageView ivDoorBottomTask = ViewBindings.findChildViewById(rootView, id);
      if (ivDoorBottomTask == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_data;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.ll_tag;
      LinearLayout llTag = ViewBindings.findChildViewById(rootView, id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.ll_task;
      LinearLayout llTask = ViewBindings.findChildViewById(rootView, id);
      if (llTask == null) {
        break missingId;
      }

      // The root is used directly rather than searched for. This works only because the cast
      // assumes the top element of fragment_door is a LinearLayout.
      LinearLayout storeMainLayout = (LinearLayout) rootView;

      id = R.id.tv_door_bottom_data;
      TextView tvDoorBottomData = ViewBindings.findChildViewById(rootView, id);
      if (tvDoorBottomData == null) {
        break missingId;
      }

      id = R.id.tv_door_bottom_tag;
      TextView tvDoorBottomTag = ViewBindings.findChildViewById(rootView, id);
      if (tvDoorBottomTag == null) {
        break missingId;
      }

      id = R.id.tv_door_bottom_task;
      TextView tvDoorBottomTask = ViewBindings.findChildViewById(rootView, id);
      if (tvDoorBottomTask == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view.
      return new FragmentDoorBinding((LinearLayout) rootView, flDoorContainer, ivDoorBottomData,
          ivDoorBottomTag, ivDoorBottomTask, llBottom, llData, llTag, llTask, storeMainLayout,
          tvDoorBottomData, tvDoorBottomTag, tvDoorBottomTask);
    }
    // getResourceName turns the int left in id back into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
