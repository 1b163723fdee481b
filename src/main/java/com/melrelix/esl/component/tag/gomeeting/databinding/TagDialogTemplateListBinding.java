/*
 * Gives typed access to the views of the tag_dialog_template_list layout, which include a
 * RecyclerView inside a SwipeRefreshLayout, an empty-state frame, text views and an included
 * search-scan section. inflate creates the layout and hands its root to bind; code that already
 * has the root can call bind directly. bind resolves each view by ID in a fixed order and throws
 * at the first one it cannot find. Only when all are present does it call the private constructor.
 * The included section gets its own nested binding object.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.tag.gomeeting.R;

public final class TagDialogTemplateListBinding implements ViewBinding {
  /**
   * The checked root, cast to RelativeLayout. It is returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flEmpty;

  /**
   * Wraps the view found by R.id.include_search_scan, so its inner views are reached through this
   * nested binding.
   */
  @NonNull
  public final TagIncludeSearchScanDialogTemplateBinding includeSearchScan;

  @NonNull
  public final View padding;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfim;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after confirming that none of the views is null.
   */
  private TagDialogTemplateListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flEmpty,
      @NonNull TagIncludeSearchScanDialogTemplateBinding includeSearchScan, @NonNull View padding,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvList,
      @NonNull RelativeLayout title, @NonNull TextView tvCancel, @NonNull TextView tvConfim,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flEmpty = flEmpty;
    this.includeSearchScan = includeSearchScan;
    this.padding = padding;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvConfim = tvConfim;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to calling the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static TagDialogTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagDialogTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout's own root. With true, inflate
    // would return parent, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.tag_dialog_template_list, parent, false);
    // A true attachToParent with a null parent fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagDialogTemplateListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run from fl_empty to tv_title, and id always holds the ID being searched. For
    // example, if fl_empty is found but include_search_scan is not, the block exits with id equal
    // to R.id.include_search_scan. The nested binding is then never built and the remaining seven
    // lookups never run.
    missingId: {
      id = R.id.fl_empty;
      FrameLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.include_search_scan;
      View includeSearchScan = ViewBindings.findChildViewById(rootView, id);
      if (includeSearchScan == null) {
        break missingId;
      }
      // Built right after its root is found, before padding and the other views are looked up.
      TagIncludeSearchScanDialogTemplateBinding binding_includeSearchScan = TagIncludeSearchScanDialogTemplateBinding.bind(includeSearchScan);

      id = R.id.padding;
      View padding = ViewBindings.findChildViewById(rootView, id);
      if (padding == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confim;
      TextView tvConfim = ViewBindings.findChildViewById(rootView, id);
      if (tvConfim == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed. A root that is not a RelativeLayout makes this
      // cast throw ClassCastException.
      return new TagDialogTemplateListBinding((RelativeLayout) rootView, flEmpty,
          binding_includeSearchScan, padding, refreshLayout, rvList, title, tvCancel, tvConfim,
          tvTitle);
    }
    // Turns the stored integer ID into its full resource name so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
