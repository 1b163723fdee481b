/*
 * Binds the batch-add layout, exposing a labels view, a scroll view and four text views as final
 * fields. inflate builds the view tree from the layout resource and passes it to bind. bind finds
 * each child by id, stops at the first missing one and throws an exception that names it;
 * otherwise it wraps the root cast to LinearLayout. Callers that already hold the inflated view
 * call bind directly, and the result keeps no state beyond these references.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.labels.LabelsView;
import com.melrelix.esl.component.tag.gomeeting.R;

public final class TagLayoutBatchAddViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LabelsView labels;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvFail;

  @NonNull
  public final TextView tvSet2;

  @NonNull
  public final TextView tvSuccess;

  @NonNull
  public final TextView tvTitle;

  private TagLayoutBatchAddViewBinding(@NonNull LinearLayout rootView, @NonNull LabelsView labels,
      @NonNull ScrollView scrollView, @NonNull TextView tvFail, @NonNull TextView tvSet2,
      @NonNull TextView tvSuccess, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.labels = labels;
    this.scrollView = scrollView;
    this.tvFail = tvFail;
    this.tvSet2 = tvSet2;
    this.tvSuccess = tvSuccess;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagLayoutBatchAddViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root keeps no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagLayoutBatchAddViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the inflater returns the layout's own root, which bind
    // needs. Attaching by hand below keeps that root and requires a non-null parent.
    View root = inflater.inflate(R.layout.tag_layout_batch_add_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagLayoutBatchAddViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the error.
    int id;
    // The six lookups happen in declared order. For example, with labels and scrollView present
    // but tv_fail absent, control jumps out after the third lookup with id set to R.id.tv_fail.
    missingId: {
      id = R.id.labels;
      LabelsView labels = ViewBindings.findChildViewById(rootView, id);
      if (labels == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_fail;
      TextView tvFail = ViewBindings.findChildViewById(rootView, id);
      if (tvFail == null) {
        break missingId;
      }

      id = R.id.tv_set2;
      TextView tvSet2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSet2 == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root must be a LinearLayout or the cast
      // throws.
      return new TagLayoutBatchAddViewBinding((LinearLayout) rootView, labels, scrollView, tvFail,
          tvSet2, tvSuccess, tvTitle);
    }
    // getResourceName turns the failing id into its full resource name for the message, and it
    // throws its own NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
