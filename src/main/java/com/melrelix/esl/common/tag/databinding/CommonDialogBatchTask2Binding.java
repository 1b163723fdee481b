/*
 * Holds typed references to fourteen views of the common_dialog_batch_task2 layout under its
 * LinearLayout root: eight TextViews, two ImageViews, a LinearLayout, a RelativeLayout, a
 * LottieAnimationView and a plain View. Both inflate overloads inflate the layout and pass the
 * root to bind, which finds each view by id in a fixed order and builds the binding only once all
 * fourteen are found. The fields are final and set once in the private constructor, so a binding
 * never changes which views it points at.
 */
package com.melrelix.esl.common.tag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melrelix.esl.common.tag.R;

public final class CommonDialogBatchTask2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnReBatch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIng;

  @NonNull
  public final LinearLayout llLoading;

  /**
   * Typed as RelativeLayout, not LinearLayout; bind assigns the ll_result view to a RelativeLayout
   * variable, so a different view class under that id fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout llResult;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * Typed as plain View, so any view class carrying the padding id satisfies bind.
   */
  @NonNull
  public final View padding;

  @NonNull
  public final TextView tvIng;

  @NonNull
  public final TextView tvProgressSuccess;

  @NonNull
  public final TextView tvProgressTotal;

  @NonNull
  public final TextView tvResultFail;

  @NonNull
  public final TextView tvResultSuccess;

  @NonNull
  public final TextView tvTestResult;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, which keeps every
   * field non-null.
   */
  private CommonDialogBatchTask2Binding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
      @NonNull TextView btnReBatch, @NonNull ImageView ivClose, @NonNull ImageView ivIng,
      @NonNull LinearLayout llLoading, @NonNull RelativeLayout llResult,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull View padding,
      @NonNull TextView tvIng, @NonNull TextView tvProgressSuccess, @NonNull TextView tvProgressTotal,
      @NonNull TextView tvResultFail, @NonNull TextView tvResultSuccess,
      @NonNull TextView tvTestResult) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnReBatch = btnReBatch;
    this.ivClose = ivClose;
    this.ivIng = ivIng;
    this.llLoading = llLoading;
    this.llResult = llResult;
    this.lottieAnimationView = lottieAnimationView;
    this.padding = padding;
    this.tvIng = tvIng;
    this.tvProgressSuccess = tvProgressSuccess;
    this.tvProgressTotal = tvProgressTotal;
    this.tvResultFail = tvResultFail;
    this.tvResultSuccess = tvResultSuccess;
    this.tvTestResult = tvTestResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogBatchTask2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogBatchTask2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout parameters here; the view is attached by hand below, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.common_dialog_batch_task2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogBatchTask2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that, when a lookup fails and breaks out of the block, id
    // still names the first missing view and later views are never looked up. Example: if iv_ing
    // is absent, btn_back, btn_reBatch and iv_close are found, id is left at R.id.iv_ing, and the
    // exception message names that resource.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_reBatch;
      TextView btnReBatch = ViewBindings.findChildViewById(rootView, id);
      if (btnReBatch == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_ing;
      ImageView ivIng = ViewBindings.findChildViewById(rootView, id);
      if (ivIng == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_result;
      RelativeLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.padding;
      View padding = ViewBindings.findChildViewById(rootView, id);
      if (padding == null) {
        break missingId;
      }

      id = R.id.tv_ing;
      TextView tvIng = ViewBindings.findChildViewById(rootView, id);
      if (tvIng == null) {
        break missingId;
      }

      id = R.id.tv_progress_success;
      TextView tvProgressSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressSuccess == null) {
        break missingId;
      }

      id = R.id.tv_progress_total;
      TextView tvProgressTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTotal == null) {
        break missingId;
      }

      id = R.id.tv_result_fail;
      TextView tvResultFail = ViewBindings.findChildViewById(rootView, id);
      if (tvResultFail == null) {
        break missingId;
      }

      id = R.id.tv_result_success;
      TextView tvResultSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvResultSuccess == null) {
        break missingId;
      }

      id = R.id.tv_test_result;
      TextView tvTestResult = ViewBindings.findChildViewById(rootView, id);
      if (tvTestResult == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new CommonDialogBatchTask2Binding((LinearLayout) rootView, btnBack, btnReBatch,
          ivClose, ivIng, llLoading, llResult, lottieAnimationView, padding, tvIng,
          tvProgressSuccess, tvProgressTotal, tvResultFail, tvResultSuccess, tvTestResult);
    }
    // Reached only through a break; the numeric id of the first missing view is turned into its
    // resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
