/*
 * Holds typed references to the common_dialog_selection_custom layout: its LinearLayout root, a
 * RecyclerView list and a title TextView. Both inflate overloads inflate the layout and hand the
 * root to bind, which finds the two children by id and builds the binding only if both exist,
 * otherwise throwing a NullPointerException with the missing resource's name.
 */
package com.melrelix.esl.common.tag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.common.tag.R;

public final class CommonDialogSelectionCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerSelectionList;

  @NonNull
  public final TextView tvSelectionTitle;

  private CommonDialogSelectionCustomBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerSelectionList, @NonNull TextView tvSelectionTitle) {
    this.rootView = rootView;
    this.recyclerSelectionList = recyclerSelectionList;
    this.tvSelectionTitle = tvSelectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogSelectionCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogSelectionCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching happens below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.common_dialog_selection_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogSelectionCustomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The list is looked up first, so when both children are absent the message names
    // recycler_selection_list; id always holds the lookup that broke out.
    missingId: {
      id = R.id.recycler_selection_list;
      RecyclerView recyclerSelectionList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSelectionList == null) {
        break missingId;
      }

      id = R.id.tv_selection_title;
      TextView tvSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectionTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise it throws ClassCastException.
      return new CommonDialogSelectionCustomBinding((LinearLayout) rootView, recyclerSelectionList,
          tvSelectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
