/*
 * Holds typed references to the views of the tag_fragment_door_tag_bind_double_new layout, whose
 * root is a LinearLayout, so callers need no id lookups of their own. Both inflate overloads end
 * in bind. bind finds each required view by id in a fixed order, wraps the four included layouts
 * in their own binding classes, and passes everything to the private constructor. Every reference
 * is final and set once, so an instance stays tied to the one view tree it was bound to. A missing
 * view stops binding with a NullPointerException that names the first id not found.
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

/**
 * Most view fields come in pairs with A/B or 1/2 suffixes, such as teTemplateA and teTemplateB.
 * Each one is filled from its own id, so changing one side's id in bind leaves its twin untouched.
 */
public final class TagFragmentDoorTagBindDoubleNewBinding implements ViewBinding {
  /**
   * This is the same view passed to bind, cast to LinearLayout, and getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline GuidelineA;

  @NonNull
  public final Guideline GuidelineB;

  @NonNull
  public final AppCompatButton btnUpdateLabel;

  /**
   * Holds the binding built from the included layout's root view, not that view itself.
   * includeTDialog, includeTag and includeVDialog work the same way, so their children are reached
   * through these nested objects.
   */
  @NonNull
  public final TagIncludeDoorTagBindShowBinding includeShow;

  @NonNull
  public final TagIncludeDoorTagBindTDialogBinding includeTDialog;

  @NonNull
  public final TagIncludeDoorTagBindTagBinding includeTag;

  @NonNull
  public final TagIncludeDoorTagBindVDialogBinding includeVDialog;

  @NonNull
  public final LinearLayout llChangeDataA;

  @NonNull
  public final LinearLayout llChangeDataB;

  @NonNull
  public final LinearLayout llChangeTemplateA;

  @NonNull
  public final LinearLayout llChangeTemplateB;

  @NonNull
  public final RelativeLayout llTemplateA;

  @NonNull
  public final RelativeLayout llTemplateB;

  @NonNull
  public final RelativeLayout rlRecyclerA;

  @NonNull
  public final RelativeLayout rlRecyclerB;

  @NonNull
  public final RecyclerView rvField;

  @NonNull
  public final RecyclerView rvField2;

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
  public final TextView tvDataId2;

  @NonNull
  public final TextView tvDataIdTitle1;

  @NonNull
  public final TextView tvDataIdTitle2;

  @NonNull
  public final TextView tvEmptyA;

  @NonNull
  public final TextView tvEmptyB;

  @NonNull
  public final TextView tvTemplateNameA;

  @NonNull
  public final TextView tvTemplateNameB;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   * It stores the references and does no checks.
   */
  private TagFragmentDoorTagBindDoubleNewBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline GuidelineA, @NonNull Guideline GuidelineB,
      @NonNull AppCompatButton btnUpdateLabel, @NonNull TagIncludeDoorTagBindShowBinding includeShow,
      @NonNull TagIncludeDoorTagBindTDialogBinding includeTDialog,
      @NonNull TagIncludeDoorTagBindTagBinding includeTag,
      @NonNull TagIncludeDoorTagBindVDialogBinding includeVDialog,
      @NonNull LinearLayout llChangeDataA, @NonNull LinearLayout llChangeDataB,
      @NonNull LinearLayout llChangeTemplateA, @NonNull LinearLayout llChangeTemplateB,
      @NonNull RelativeLayout llTemplateA, @NonNull RelativeLayout llTemplateB,
      @NonNull RelativeLayout rlRecyclerA, @NonNull RelativeLayout rlRecyclerB,
      @NonNull RecyclerView rvField, @NonNull RecyclerView rvField2, @NonNull TemplateView teTemplateA,
      @NonNull TemplateView teTemplateB, @NonNull ConstraintLayout templateEmptyLayoutA,
      @NonNull ConstraintLayout templateEmptyLayoutB, @NonNull TextView tvDataId,
      @NonNull TextView tvDataId2, @NonNull TextView tvDataIdTitle1,
      @NonNull TextView tvDataIdTitle2, @NonNull TextView tvEmptyA, @NonNull TextView tvEmptyB,
      @NonNull TextView tvTemplateNameA, @NonNull TextView tvTemplateNameB) {
    this.rootView = rootView;
    this.GuidelineA = GuidelineA;
    this.GuidelineB = GuidelineB;
    this.btnUpdateLabel = btnUpdateLabel;
    this.includeShow = includeShow;
    this.includeTDialog = includeTDialog;
    this.includeTag = includeTag;
    this.includeVDialog = includeVDialog;
    this.llChangeDataA = llChangeDataA;
    this.llChangeDataB = llChangeDataB;
    this.llChangeTemplateA = llChangeTemplateA;
    this.llChangeTemplateB = llChangeTemplateB;
    this.llTemplateA = llTemplateA;
    this.llTemplateB = llTemplateB;
    this.rlRecyclerA = rlRecyclerA;
    this.rlRecyclerB = rlRecyclerB;
    this.rvField = rvField;
    this.rvField2 = rvField2;
    this.teTemplateA = teTemplateA;
    this.teTemplateB = teTemplateB;
    this.templateEmptyLayoutA = templateEmptyLayoutA;
    this.templateEmptyLayoutB = templateEmptyLayoutB;
    this.tvDataId = tvDataId;
    this.tvDataId2 = tvDataId2;
    this.tvDataIdTitle1 = tvDataIdTitle1;
    this.tvDataIdTitle2 = tvDataIdTitle2;
    this.tvEmptyA = tvEmptyA;
    this.tvEmptyB = tvEmptyB;
    this.tvTemplateNameA = tvTemplateNameA;
    this.tvTemplateNameB = tvTemplateNameB;
  }

  /**
   * Returns the stored root with the return type narrowed to LinearLayout, so callers get
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout parameters from a container and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static TagFragmentDoorTagBindDoubleNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagFragmentDoorTagBindDoubleNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false still lets a non-null parent supply layout parameters for the
    // root, while attaching is left to the step just below.
    View root = inflater.inflate(R.layout.tag_fragment_door_tag_bind_double_new, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach step, so the lookups see the same tree either way.
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout root of this layout, or the final cast throws
   * ClassCastException. Every listed id must also be found under it, or the method throws instead
   * of returning.
   */
  @NonNull
  public static TagFragmentDoorTagBindDoubleNewBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id holding the missing view's id.
    int id;
    // Lookups run in field order and stop at the first miss. If several views are absent, only the
    // earliest one is reported.
    missingId: {
      id = R.id.GuidelineA;
      // findChildViewById returns whatever type the variable asks for. A view with this id but a
      // different class fails with ClassCastException here, not through the null path.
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
      // Each included layout is fetched as a plain View and then handed to its own binding's bind,
      // which resolves the children inside the include.
      View includeShow = ViewBindings.findChildViewById(rootView, id);
      if (includeShow == null) {
        break missingId;
      }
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
      TagIncludeDoorTagBindVDialogBinding binding_includeVDialog = TagIncludeDoorTagBindVDialogBinding.bind(includeVDialog);

      id = R.id.ll_change_data_a;
      LinearLayout llChangeDataA = ViewBindings.findChildViewById(rootView, id);
      if (llChangeDataA == null) {
        break missingId;
      }

      id = R.id.ll_change_data_b;
      LinearLayout llChangeDataB = ViewBindings.findChildViewById(rootView, id);
      if (llChangeDataB == null) {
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

      id = R.id.rl_recycler_a;
      RelativeLayout rlRecyclerA = ViewBindings.findChildViewById(rootView, id);
      if (rlRecyclerA == null) {
        break missingId;
      }

      id = R.id.rl_recycler_b;
      RelativeLayout rlRecyclerB = ViewBindings.findChildViewById(rootView, id);
      if (rlRecyclerB == null) {
        break missingId;
      }

      id = R.id.rv_field;
      RecyclerView rvField = ViewBindings.findChildViewById(rootView, id);
      if (rvField == null) {
        break missingId;
      }

      id = R.id.rv_field_2;
      RecyclerView rvField2 = ViewBindings.findChildViewById(rootView, id);
      if (rvField2 == null) {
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

      id = R.id.tv_data_id_2;
      TextView tvDataId2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataId2 == null) {
        break missingId;
      }

      id = R.id.tv_data_id_title_1;
      TextView tvDataIdTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataIdTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_data_id_title_2;
      TextView tvDataIdTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataIdTitle2 == null) {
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

      // Reached only when all 29 lookups succeeded; rootView has not been cast before this point.
      return new TagFragmentDoorTagBindDoubleNewBinding((LinearLayout) rootView, GuidelineA,
          GuidelineB, btnUpdateLabel, binding_includeShow, binding_includeTDialog, binding_includeTag,
          binding_includeVDialog, llChangeDataA, llChangeDataB, llChangeTemplateA, llChangeTemplateB,
          llTemplateA, llTemplateB, rlRecyclerA, rlRecyclerB, rvField, rvField2, teTemplateA,
          teTemplateB, templateEmptyLayoutA, templateEmptyLayoutB, tvDataId, tvDataId2, tvDataIdTitle1,
          tvDataIdTitle2, tvEmptyA, tvEmptyB, tvTemplateNameA, tvTemplateNameB);
    }
    // Turns the numeric id into its resource name. For example, if only rv_field_2 is absent, the
    // sixteen earlier lookups pass, id holds R.id.rv_field_2, and the message ends in
    // id/rv_field_2.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view produces the same exception type, so callers tell failures apart only by
    // the id in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
