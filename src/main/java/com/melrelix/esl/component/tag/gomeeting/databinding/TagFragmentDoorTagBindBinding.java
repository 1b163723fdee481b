/*
 * Gives typed, non-null access to the views of the tag_fragment_door_tag_bind layout. That layout
 * holds two guidelines, an update button, a field list, a data id label, four included sub-layouts
 * and a matching set of template views for each of two sides, A and B. The inflate overloads
 * inflate the layout and hand its root to bind, and bind can also be called on a view already
 * inflated from that layout. bind resolves every view in a fixed order, builds a nested binding
 * for each include, and either returns a fully populated instance or throws, naming the first view
 * it could not find.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.tag.gomeeting.R;
import com.melrelix.esl.template.TemplateView;

public final class TagFragmentDoorTagBindBinding implements ViewBinding {
  /**
   * The layout root is reachable only through getRoot. bind casts it to LinearLayout, so a root of
   * any other type fails with a ClassCastException before any field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Guideline fields keep the same capitalised names as their view ids, unlike the camel-cased
   * fields built from snake_case ids such as btn_update_label.
   */
  @NonNull
  public final Guideline GuidelineA;

  @NonNull
  public final Guideline GuidelineB;

  @NonNull
  public final AppCompatButton btnUpdateLabel;

  /**
   * The four include fields hold nested binding objects, not views. Each is built from the root
   * view of its include, and the views inside are reached through that binding's fields.
   */
  @NonNull
  public final TagIncludeDoorTagBindShowBinding includeShow;

  @NonNull
  public final TagIncludeDoorTagBindTDialogBinding includeTDialog;

  @NonNull
  public final TagIncludeDoorTagBindTagBinding includeTag;

  @NonNull
  public final TagIncludeDoorTagBindVDialogBinding includeVDialog;

  /**
   * Only side A has a change-data container; the other per-side fields below come in A/B pairs.
   */
  @NonNull
  public final LinearLayout llChangeDataA;

  @NonNull
  public final LinearLayout llChangeTemplateA;

  @NonNull
  public final LinearLayout llChangeTemplateB;

  @NonNull
  public final RelativeLayout llTemplateA;

  @NonNull
  public final RelativeLayout llTemplateB;

  @NonNull
  public final RecyclerView rvField;

  /**
   * TemplateView is this application's own view class, so the view in the layout with this id must
   * be that type or a subclass for the lookup result to be used as one.
   */
  @NonNull
  public final TemplateView teTemplateA;

  @NonNull
  public final TemplateView teTemplateB;

  @NonNull
  public final ConstraintLayout templateEmptyLayoutA;

  @NonNull
  public final ConstraintLayout templateEmptyLayoutB;

  @NonNull
  public final TextView tvDataId;

  @NonNull
  public final TextView tvEmptyA;

  @NonNull
  public final TextView tvEmptyB;

  @NonNull
  public final TextView tvTemplateNameA;

  @NonNull
  public final TextView tvTemplateNameB;

  /**
   * The constructor is private, so every instance comes from bind and has all twenty-two of its
   * public fields non-null.
   */
  private TagFragmentDoorTagBindBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline GuidelineA, @NonNull Guideline GuidelineB,
      @NonNull AppCompatButton btnUpdateLabel,
      @NonNull TagIncludeDoorTagBindShowBinding includeShow,
      @NonNull TagIncludeDoorTagBindTDialogBinding includeTDialog,
      @NonNull TagIncludeDoorTagBindTagBinding includeTag,
      @NonNull TagIncludeDoorTagBindVDialogBinding includeVDialog,
      @NonNull LinearLayout llChangeDataA, @NonNull LinearLayout llChangeTemplateA,
      @NonNull LinearLayout llChangeTemplateB, @NonNull RelativeLayout llTemplateA,
      @NonNull RelativeLayout llTemplateB, @NonNull RecyclerView rvField,
      @NonNull TemplateView teTemplateA, @NonNull TemplateView teTemplateB,
      @NonNull ConstraintLayout templateEmptyLayoutA,
      @NonNull ConstraintLayout templateEmptyLayoutB, @NonNull TextView tvDataId,
      @NonNull TextView tvEmptyA, @NonNull TextView tvEmptyB, @NonNull TextView tvTemplateNameA,
      @NonNull TextView tvTemplateNameB) {
    this.rootView = rootView;
    this.GuidelineA = GuidelineA;
    this.GuidelineB = GuidelineB;
    this.btnUpdateLabel = btnUpdateLabel;
    this.includeShow = includeShow;
    this.includeTDialog = includeTDialog;
    this.includeTag = includeTag;
    this.includeVDialog = includeVDialog;
    this.llChangeDataA = llChangeDataA;
    this.llChangeTemplateA = llChangeTemplateA;
    this.llChangeTemplateB = llChangeTemplateB;
    this.llTemplateA = llTemplateA;
    this.llTemplateB = llTemplateB;
    this.rvField = rvField;
    this.teTemplateA = teTemplateA;
    this.teTemplateB = teTemplateB;
    this.templateEmptyLayoutA = templateEmptyLayoutA;
    this.templateEmptyLayoutB = templateEmptyLayoutB;
    this.tvDataId = tvDataId;
    this.tvEmptyA = tvEmptyA;
    this.tvEmptyB = tvEmptyB;
    this.tvTemplateNameA = tvTemplateNameA;
    this.tvTemplateNameB = tvTemplateNameB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagFragmentDoorTagBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagFragmentDoorTagBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here even when the caller wants attaching. parent only
    // shapes the layout params, and the addView below performs the attach, so the value handed to
    // bind is always the layout root.
    View root = inflater.inflate(R.layout.tag_fragment_door_tag_bind, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagFragmentDoorTagBindBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    // Reaching the statement after this labeled block means some lookup broke out, with id left
    // set to that lookup's id; a full match returns from inside the block.
    missingId: {
      id = R.id.GuidelineA;
      Guideline GuidelineA = ViewBindings.findChildViewById(rootView, id);
      if (GuidelineA == null) {
        break missingId;
      }

      id = R.id.GuidelineB;
      Guideline GuidelineB = ViewBindings.findChildViewById(rootView, id);
      if (GuidelineB == null) {
        break missingId;
      }

      id = R.id.btn_update_label;
      AppCompatButton btnUpdateLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateLabel == null) {
        break missingId;
      }

      id = R.id.include_show;
      View includeShow = ViewBindings.findChildViewById(rootView, id);
      if (includeShow == null) {
        break missingId;
      }
      // Each include is bound as soon as its root is found, in the same pass as the plain lookups,
      // and only the nested binding is kept for the constructor.
      TagIncludeDoorTagBindShowBinding binding_includeShow = TagIncludeDoorTagBindShowBinding.bind(includeShow);

      id = R.id.include_t_dialog;
      View includeTDialog = ViewBindings.findChildViewById(rootView, id);
      if (includeTDialog == null) {
        break missingId;
      }
      TagIncludeDoorTagBindTDialogBinding binding_includeTDialog = TagIncludeDoorTagBindTDialogBinding.bind(includeTDialog);

      id = R.id.include_tag;
      View includeTag = ViewBindings.findChildViewById(rootView, id);
      if (includeTag == null) {
        break missingId;
      }
      TagIncludeDoorTagBindTagBinding binding_includeTag = TagIncludeDoorTagBindTagBinding.bind(includeTag);

      id = R.id.include_v_dialog;
      View includeVDialog = ViewBindings.findChildViewById(rootView, id);
      if (includeVDialog == null) {
        break missingId;
      }
      // After the four includes, the remaining lookups are plain views checked in field order,
      // side A before side B for each pair.
      TagIncludeDoorTagBindVDialogBinding binding_includeVDialog = TagIncludeDoorTagBindVDialogBinding.bind(includeVDialog);

      id = R.id.ll_change_data_a;
      LinearLayout llChangeDataA = ViewBindings.findChildViewById(rootView, id);
      if (llChangeDataA == null) {
        break missingId;
      }

      id = R.id.ll_change_template_a;
      LinearLayout llChangeTemplateA = ViewBindings.findChildViewById(rootView, id);
      if (llChangeTemplateA == null) {
        break missingId;
      }

      id = R.id.ll_change_template_b;
      LinearLayout llChangeTemplateB = ViewBindings.findChildViewById(rootView, id);
      if (llChangeTemplateB == null) {
        break missingId;
      }

      id = R.id.ll_template_a;
      RelativeLayout llTemplateA = ViewBindings.findChildViewById(rootView, id);
      if (llTemplateA == null) {
        break missingId;
      }

      id = R.id.ll_template_b;
      RelativeLayout llTemplateB = ViewBindings.findChildViewById(rootView, id);
      if (llTemplateB == null) {
        break missingId;
      }

      id = R.id.rv_field;
      RecyclerView rvField = ViewBindings.findChildViewById(rootView, id);
      if (rvField == null) {
        break missingId;
      }

      id = R.id.te_template_a;
      TemplateView teTemplateA = ViewBindings.findChildViewById(rootView, id);
      if (teTemplateA == null) {
        break missingId;
      }

      id = R.id.te_template_b;
      TemplateView teTemplateB = ViewBindings.findChildViewById(rootView, id);
      if (teTemplateB == null) {
        break missingId;
      }

      id = R.id.template_empty_layout_a;
      ConstraintLayout templateEmptyLayoutA = ViewBindings.findChildViewById(rootView, id);
      if (templateEmptyLayoutA == null) {
        break missingId;
      }

      id = R.id.template_empty_layout_b;
      ConstraintLayout templateEmptyLayoutB = ViewBindings.findChildViewById(rootView, id);
      if (templateEmptyLayoutB == null) {
        break missingId;
      }

      id = R.id.tv_data_id;
      TextView tvDataId = ViewBindings.findChildViewById(rootView, id);
      if (tvDataId == null) {
        break missingId;
      }

      id = R.id.tv_empty_a;
      TextView tvEmptyA = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyA == null) {
        break missingId;
      }

      id = R.id.tv_empty_b;
      TextView tvEmptyB = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyB == null) {
        break missingId;
      }

      id = R.id.tv_template_name_a;
      TextView tvTemplateNameA = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateNameA == null) {
        break missingId;
      }

      id = R.id.tv_template_name_b;
      TextView tvTemplateNameB = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateNameB == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several neighbours share
      // a type, such as the two Guidelines, the five TextViews and the paired TemplateViews, so a
      // swap would still compile but bind views to the wrong fields.
      return new TagFragmentDoorTagBindBinding((LinearLayout) rootView, GuidelineA, GuidelineB,
          btnUpdateLabel, binding_includeShow, binding_includeTDialog, binding_includeTag,
          binding_includeVDialog, llChangeDataA, llChangeTemplateA, llChangeTemplateB, llTemplateA,
          llTemplateB, rvField, teTemplateA, teTemplateB, templateEmptyLayoutA, templateEmptyLayoutB,
          tvDataId, tvEmptyA, tvEmptyB, tvTemplateNameA, tvTemplateNameB);
    }
    // Only the first failing lookup is reported. If both te_template_a and tv_empty_b are absent,
    // the message names te_template_a, in package:type/entry form ending in id/te_template_a.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name, so a mismatch
    // between this class and the layout shows up the first time bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
