/*
 * Binds the data_view_stub_bind_templateview layout, a LinearLayout root holding a TemplateView,
 * to typed fields. Both inflate overloads go through bind, which exposes the root as llRoot and
 * looks up the TemplateView by id. It throws a NullPointerException naming te_template if that
 * view is absent.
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
import com.melrelix.esl.template.TemplateView;

public final class DataViewStubBindTemplateviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, which getRoot also returns.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TemplateView teTemplate;

  private DataViewStubBindTemplateviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoot, @NonNull TemplateView teTemplate) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.teTemplate = teTemplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataViewStubBindTemplateviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataViewStubBindTemplateviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.data_view_stub_bind_templateview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataViewStubBindTemplateviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Taken from the root by cast, because findChildViewById does not match the root itself. A
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.te_template;
      TemplateView teTemplate = ViewBindings.findChildViewById(rootView, id);
      if (teTemplate == null) {
        break missingId;
      }

      return new DataViewStubBindTemplateviewBinding((LinearLayout) rootView, llRoot, teTemplate);
    }
    // Only reached from the te_template check, so id always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
