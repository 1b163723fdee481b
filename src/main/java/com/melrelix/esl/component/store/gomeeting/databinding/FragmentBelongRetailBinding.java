/*
 * Binds the views of the fragment_belong_retail layout to typed fields, so callers reach the
 * toolbar, title texts, list, refresh layout, empty-state frame and nested search bar without
 * their own lookups. A caller gets an instance either from inflate, which builds the view tree and
 * hands it to bind, or from bind on a tree it already has. bind fills every field or throws, so a
 * returned instance never holds a null view.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.store.gomeeting.R;

public final class FragmentBelongRetailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the passed view to LinearLayout, so the layout's top
   * element must be one or the cast throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flEmpty;

  /**
   * A binding for the included search bar rather than a plain view, so its children are reached as
   * includeSearchLayout.etSearchInput and the like.
   */
  @NonNull
  public final IncludeSearchLayoutGomeetingBinding includeSearchLayout;

  @NonNull
  public final ImageView ivTitleRight;

  @NonNull
  public final RecyclerView rvBelong;

  @NonNull
  public final SwipeRefreshLayout srlBelong;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleRight;

  private FragmentBelongRetailBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flEmpty,
      @NonNull IncludeSearchLayoutGomeetingBinding includeSearchLayout,
      @NonNull ImageView ivTitleRight, @NonNull RecyclerView rvBelong,
      @NonNull SwipeRefreshLayout srlBelong, @NonNull Toolbar toolbar, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleRight) {
    this.rootView = rootView;
    this.flEmpty = flEmpty;
    this.includeSearchLayout = includeSearchLayout;
    this.ivTitleRight = ivTitleRight;
    this.rvBelong = rvBelong;
    this.srlBelong = srlBelong;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvTitleRight = tvTitleRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBelongRetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBelongRetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater take layout params from the
    // parent without adding the view. Adding happens below only when asked.
    View root = inflater.inflate(R.layout.fragment_belong_retail, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBelongRetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id in the shared variable before searching. On the first null, the
    // break leaves id naming exactly that view, and later views are not checked.
    missingId: {
      id = R.id.fl_empty;
      FrameLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.include_search_layout;
      View includeSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeSearchLayout == null) {
        break missingId;
      }
      // Binding the include runs the nested class's own checks, which can throw for a search-bar
      // child before the remaining views here are looked up.
      IncludeSearchLayoutGomeetingBinding binding_includeSearchLayout = IncludeSearchLayoutGomeetingBinding.bind(includeSearchLayout);

      id = R.id.iv_title_right;
      ImageView ivTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleRight == null) {
        break missingId;
      }

      id = R.id.rv_belong;
      RecyclerView rvBelong = ViewBindings.findChildViewById(rootView, id);
      if (rvBelong == null) {
        break missingId;
      }

      id = R.id.srl_belong;
      SwipeRefreshLayout srlBelong = ViewBindings.findChildViewById(rootView, id);
      if (srlBelong == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_right;
      TextView tvTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRight == null) {
        break missingId;
      }

      return new FragmentBelongRetailBinding((LinearLayout) rootView, flEmpty,
          binding_includeSearchLayout, ivTitleRight, rvBelong, srlBelong, toolbar, tvTitle,
          tvTitleRight);
    }
    // For example, if rv_belong is absent, id still holds R.id.rv_belong and the message ends with
    // its full name in package:id/rv_belong form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
