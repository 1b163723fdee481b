/*
 * Holds the single TextView of the common_item_selection_text layout under its LinearLayout root.
 * The inflate overloads inflate that layout and pass it to bind. bind finds tv_selection_content
 * and wraps both views, or throws a NullPointerException naming the id when the child is absent.
 */
package com.melrelix.esl.common.tag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.common.tag.R;

public final class CommonItemSelectionTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSelectionContent;

  private CommonItemSelectionTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSelectionContent) {
    this.rootView = rootView;
    this.tvSelectionContent = tvSelectionContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonItemSelectionTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonItemSelectionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take parent's layout params; the
    // one-argument overload passes a null parent, so the root then gets none from a parent.
    View root = inflater.inflate(R.layout.common_item_selection_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonItemSelectionTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.tv_selection_content;
      TextView tvSelectionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectionContent == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when bind is handed a view that is not a
      // LinearLayout.
      return new CommonItemSelectionTextBinding((LinearLayout) rootView, tvSelectionContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
