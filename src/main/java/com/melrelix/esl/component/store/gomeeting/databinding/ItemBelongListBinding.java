/*
 * Wraps the views of the item_belong_list layout, whose root is a SwipeMenuLayout, in typed final
 * fields. The two inflate overloads build the view tree and then hand its root to bind. bind looks
 * up each required child by id in a fixed order and calls the private constructor only once every
 * lookup has succeeded. If a child is missing, bind throws an exception that names it.
 */
package com.melrelix.esl.component.store.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.common.views.swipemenu.SwipeMenuLayout;
import com.melrelix.esl.component.store.gomeeting.R;

public final class ItemBelongListBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final LinearLayout itemStore;

  @NonNull
  public final ImageView ivItemBelongPicture;

  /**
   * This is not a child view: bind fills it with the root itself, so it and getRoot() return the
   * same object.
   */
  @NonNull
  public final SwipeMenuLayout slideItem;

  @NonNull
  public final TextView tvCloseOrOpen;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvItemBelongAddress;

  @NonNull
  public final TextView tvItemBelongTitle;

  private ItemBelongListBinding(@NonNull SwipeMenuLayout rootView, @NonNull LinearLayout itemStore,
      @NonNull ImageView ivItemBelongPicture, @NonNull SwipeMenuLayout slideItem,
      @NonNull TextView tvCloseOrOpen, @NonNull TextView tvDelete,
      @NonNull TextView tvItemBelongAddress, @NonNull TextView tvItemBelongTitle) {
    this.rootView = rootView;
    this.itemStore = itemStore;
    this.ivItemBelongPicture = ivItemBelongPicture;
    this.slideItem = slideItem;
    this.tvCloseOrOpen = tvCloseOrOpen;
    this.tvDelete = tvDelete;
    this.tvItemBelongAddress = tvItemBelongAddress;
    this.tvItemBelongTitle = tvItemBelongTitle;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBelongListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_* attributes have no parent to turn them into
    // layout params. The caller must set these before adding the view anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBelongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the parent only supplies layout
    // params. The inflated root is then returned rather than the parent, and bind receives the
    // item's root in both branches.
    View root = inflater.inflate(R.layout.item_belong_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBelongListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each id is stored before its lookup, so a break leaves the id of the view that failed. With
    // a missing tv_delete, for example, id holds R.id.tv_delete when control leaves the block.
    missingId: {
      id = R.id.item_store;
      LinearLayout itemStore = ViewBindings.findChildViewById(rootView, id);
      if (itemStore == null) {
        break missingId;
      }

      id = R.id.iv_item_belong_picture;
      ImageView ivItemBelongPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivItemBelongPicture == null) {
        break missingId;
      }

      // Casting the root to SwipeMenuLayout throws ClassCastException if bind is given a view of
      // another type, before the later child lookups run.
      SwipeMenuLayout slideItem = (SwipeMenuLayout) rootView;

      id = R.id.tv_close_or_open;
      TextView tvCloseOrOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseOrOpen == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_item_belong_address;
      TextView tvItemBelongAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBelongAddress == null) {
        break missingId;
      }

      id = R.id.tv_item_belong_title;
      TextView tvItemBelongTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBelongTitle == null) {
        break missingId;
      }

      return new ItemBelongListBinding((SwipeMenuLayout) rootView, itemStore, ivItemBelongPicture,
          slideItem, tvCloseOrOpen, tvDelete, tvItemBelongAddress, tvItemBelongTitle);
    }
    // getResourceName turns the numeric id into a "package:type/entry" string such as
    // "…:id/tv_delete", which gives a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
