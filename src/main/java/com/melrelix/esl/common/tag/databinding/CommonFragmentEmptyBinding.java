/*
 * Wraps the common_fragment_empty layout, whose only referenced view is its RelativeLayout root;
 * bind does no child lookups, so it fails only on a null or wrongly typed root.
 */
package com.melrelix.esl.common.tag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrelix.esl.common.tag.R;

public final class CommonFragmentEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private CommonFragmentEmptyBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFragmentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonFragmentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_fragment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFragmentEmptyBinding bind(@NonNull View rootView) {
    // Checked explicitly because casting null succeeds, which would otherwise build a binding
    // whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    return new CommonFragmentEmptyBinding((RelativeLayout) rootView);
  }
}
