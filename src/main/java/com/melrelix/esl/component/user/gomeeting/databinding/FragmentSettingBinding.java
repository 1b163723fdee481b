/*
 * Binds the fragment_setting layout, a LinearLayout root that holds an AppCompatButton and two
 * LinearLayout rows, exposed as final fields. Both inflate overloads end in bind, which checks the
 * three children in a fixed order and builds the binding only when all are present.
 */
package com.melrelix.esl.component.user.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.user.gomeeting.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatButton, so the view under this id must be that class or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnBottom;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llLogout;

  private FragmentSettingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnBottom, @NonNull LinearLayout llLanguage,
      @NonNull LinearLayout llLogout) {
    this.rootView = rootView;
    this.btnBottom = btnBottom;
    this.llLanguage = llLanguage;
    this.llLogout = llLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching happens afterwards through addView
    // when requested.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run btn_bottom, then ll_language, then ll_logout; if btn_bottom is present but
    // ll_language is not, id is left at R.id.ll_language and ll_logout is never searched.
    missingId: {
      id = R.id.btn_bottom;
      AppCompatButton btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.ll_language;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_logout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      return new FragmentSettingBinding((LinearLayout) rootView, btnBottom, llLanguage, llLogout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
