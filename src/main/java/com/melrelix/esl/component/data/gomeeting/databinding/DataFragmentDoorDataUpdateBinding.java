/*
 * Keeps typed references to twelve views of a LinearLayout-rooted editing layout, among them a
 * Guideline, a ScrollView, a RecyclerView and two ViewStubs. Both inflate overloads end in bind.
 * bind checks the IDs one by one in a fixed order and either returns a fully filled holder or
 * throws an exception naming the first ID it could not find. Every field is final and set once in
 * the private constructor, so the references never change after bind returns.
 */
package com.melrelix.esl.component.data.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.data.gomeeting.R;

public final class DataFragmentDoorDataUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Guideline is a View, so it is found by ID like the other children even though it draws
   * nothing.
   */
  @NonNull
  public final Guideline GuidelineA;

  @NonNull
  public final AppCompatButton btnUpdateLabel;

  @NonNull
  public final LinearLayout llChangeMac;

  @NonNull
  public final LinearLayout llChangeTemplateA;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView rvField;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout templateEmptyLayoutA;

  @NonNull
  public final TextView tvMacId;

  @NonNull
  public final TextView tvTemplateNameA;

  /**
   * ViewStub.inflate replaces the stub in the hierarchy, so after inflation this reference still
   * points at the detached stub, not at the inflated layout.
   */
  @NonNull
  public final ViewStub vsTemplateA;

  @NonNull
  public final ViewStub vsTemplateB;

  /**
   * The constructor is private, so instances come only from bind, after all twelve lookups have
   * succeeded.
   */
  private DataFragmentDoorDataUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline GuidelineA, @NonNull AppCompatButton btnUpdateLabel,
      @NonNull LinearLayout llChangeMac, @NonNull LinearLayout llChangeTemplateA,
      @NonNull LinearLayout llTop, @NonNull RecyclerView rvField, @NonNull ScrollView scrollView,
      @NonNull ConstraintLayout templateEmptyLayoutA, @NonNull TextView tvMacId,
      @NonNull TextView tvTemplateNameA, @NonNull ViewStub vsTemplateA,
      @NonNull ViewStub vsTemplateB) {
    this.rootView = rootView;
    this.GuidelineA = GuidelineA;
    this.btnUpdateLabel = btnUpdateLabel;
    this.llChangeMac = llChangeMac;
    this.llChangeTemplateA = llChangeTemplateA;
    this.llTop = llTop;
    this.rvField = rvField;
    this.scrollView = scrollView;
    this.templateEmptyLayoutA = templateEmptyLayoutA;
    this.tvMacId = tvMacId;
    this.tvTemplateNameA = tvTemplateNameA;
    this.vsTemplateA = vsTemplateA;
    this.vsTemplateB = vsTemplateB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataFragmentDoorDataUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataFragmentDoorDataUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so inflate returns the new root rather than the parent; the root
    // is added by hand below when asked.
    View root = inflater.inflate(R.layout.data_fragment_door_data_update, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws a NullPointerException before binding starts.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataFragmentDoorDataUpdateBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // ViewBindings.findChildViewById searches the root's descendants but does not match the root
    // itself, so views nested inside the ScrollView or the ConstraintLayout are found as well.
    missingId: {
      id = R.id.GuidelineA;
      Guideline GuidelineA = ViewBindings.findChildViewById(rootView, id);
      if (GuidelineA == null) {
        break missingId;
      }

      id = R.id.btn_update_label;
      AppCompatButton btnUpdateLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateLabel == null) {
        break missingId;
      }

      id = R.id.ll_change_mac;
      LinearLayout llChangeMac = ViewBindings.findChildViewById(rootView, id);
      if (llChangeMac == null) {
        break missingId;
      }

      id = R.id.ll_change_template_a;
      LinearLayout llChangeTemplateA = ViewBindings.findChildViewById(rootView, id);
      if (llChangeTemplateA == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rv_field;
      RecyclerView rvField = ViewBindings.findChildViewById(rootView, id);
      if (rvField == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.template_empty_layout_a;
      ConstraintLayout templateEmptyLayoutA = ViewBindings.findChildViewById(rootView, id);
      if (templateEmptyLayoutA == null) {
        break missingId;
      }

      id = R.id.tv_mac_id;
      TextView tvMacId = ViewBindings.findChildViewById(rootView, id);
      if (tvMacId == null) {
        break missingId;
      }

      id = R.id.tv_template_name_a;
      TextView tvTemplateNameA = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateNameA == null) {
        break missingId;
      }

      id = R.id.vs_template_a;
      // bind needs both stubs to be present when it runs. A stub that was already inflated has
      // left the hierarchy, so binding afterwards fails here with the missing-ID exception.
      ViewStub vsTemplateA = ViewBindings.findChildViewById(rootView, id);
      if (vsTemplateA == null) {
        break missingId;
      }

      id = R.id.vs_template_b;
      ViewStub vsTemplateB = ViewBindings.findChildViewById(rootView, id);
      if (vsTemplateB == null) {
        break missingId;
      }

      // The root must be a LinearLayout. With any other root type, this cast throws a
      // ClassCastException even when every ID was found.
      return new DataFragmentDoorDataUpdateBinding((LinearLayout) rootView, GuidelineA,
          btnUpdateLabel, llChangeMac, llChangeTemplateA, llTop, rvField, scrollView,
          templateEmptyLayoutA, tvMacId, tvTemplateNameA, vsTemplateA, vsTemplateB);
    }
    // id holds the ID of the lookup that failed, and getResourceName expands it to its full
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
