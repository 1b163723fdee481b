/*
 * Provides typed references to the views of the tag_fragment_door_batch layout under a
 * LinearLayout root. These include a button, a container frame, two image and RelativeLayout
 * pairs, two LinearLayout sections and two text views. Callers either inflate the layout through
 * inflate, which then calls bind, or call bind on a root they already have. bind looks up ten
 * views by ID and throws at the first one missing. The root is stored twice, as rootView and as
 * storeMainLayout. Every field is final and set once in the private constructor.
 */
package com.melrelix.esl.component.tag.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.tag.gomeeting.R;

public final class TagFragmentDoorBatchBinding implements ViewBinding {
  /**
   * The checked root, returned by getRoot. It is the same object as storeMainLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnLabel;

  @NonNull
  public final FrameLayout flDoorContainer;

  @NonNull
  public final ImageView imgDoubleDifferent;

  @NonNull
  public final ImageView imgDoubleSame;

  /**
   * This and includeTag are held as plain LinearLayout references with no nested binding, so views
   * inside them are not given typed fields here.
   */
  @NonNull
  public final LinearLayout includeShow;

  @NonNull
  public final LinearLayout includeTag;

  @NonNull
  public final RelativeLayout rlDoubleDifferent;

  @NonNull
  public final RelativeLayout rlDoubleSame;

  /**
   * Not looked up by ID. bind takes it from the root itself, so it always equals what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout storeMainLayout;

  @NonNull
  public final TextView tvTipsA;

  @NonNull
  public final TextView tvTipsB;

  /**
   * Called only from bind, once every lookup has returned a non-null view.
   */
  private TagFragmentDoorBatchBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnLabel, @NonNull FrameLayout flDoorContainer,
      @NonNull ImageView imgDoubleDifferent, @NonNull ImageView imgDoubleSame,
      @NonNull LinearLayout includeShow, @NonNull LinearLayout includeTag,
      @NonNull RelativeLayout rlDoubleDifferent, @NonNull RelativeLayout rlDoubleSame,
      @NonNull LinearLayout storeMainLayout, @NonNull TextView tvTipsA,
      @NonNull TextView tvTipsB) {
    this.rootView = rootView;
    this.btnLabel = btnLabel;
    this.flDoorContainer = flDoorContainer;
    this.imgDoubleDifferent = imgDoubleDifferent;
    this.imgDoubleSame = imgDoubleSame;
    this.includeShow = includeShow;
    this.includeTag = includeTag;
    this.rlDoubleDifferent = rlDoubleDifferent;
    this.rlDoubleSame = rlDoubleSame;
    this.storeMainLayout = storeMainLayout;
    this.tvTipsA = tvTipsA;
    this.tvTipsB = tvTipsB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching by delegating to the three-argument overload.
   */
  @NonNull
  public static TagFragmentDoorBatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagFragmentDoorBatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout's own root, which bind then casts and
    // searches.
    View root = inflater.inflate(R.layout.tag_fragment_door_batch, parent, false);
    // With attachToParent true, a null parent fails here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagFragmentDoorBatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each of the ten lookups, so after a break it names the first missing view.
    // For example, if everything through include_tag is found but rl_double_different is not, id
    // is R.id.rl_double_different. Then rl_double_same, tv_tips_A and tv_tips_B are never
    // searched.
    missingId: {
      id = R.id.btn_label;
      AppCompatButton btnLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnLabel == null) {
        break missingId;
      }

      id = R.id.fl_door_container;
      FrameLayout flDoorContainer = ViewBindings.findChildViewById(rootView, id);
      if (flDoorContainer == null) {
        break missingId;
      }

      id = R.id.img_double_different;
      ImageView imgDoubleDifferent = ViewBindings.findChildViewById(rootView, id);
      if (imgDoubleDifferent == null) {
        break missingId;
      }

      id = R.id.img_double_same;
      ImageView imgDoubleSame = ViewBindings.findChildViewById(rootView, id);
      if (imgDoubleSame == null) {
        break missingId;
      }

      id = R.id.include_show;
      LinearLayout includeShow = ViewBindings.findChildViewById(rootView, id);
      if (includeShow == null) {
        break missingId;
      }

      id = R.id.include_tag;
      LinearLayout includeTag = ViewBindings.findChildViewById(rootView, id);
      if (includeTag == null) {
        break missingId;
      }

      id = R.id.rl_double_different;
      RelativeLayout rlDoubleDifferent = ViewBindings.findChildViewById(rootView, id);
      if (rlDoubleDifferent == null) {
        break missingId;
      }

      id = R.id.rl_double_same;
      RelativeLayout rlDoubleSame = ViewBindings.findChildViewById(rootView, id);
      if (rlDoubleSame == null) {
        break missingId;
      }

      // No lookup or null check here, and id is left unchanged, so the failure message can never
      // name this view. If the root is not a LinearLayout, this cast throws ClassCastException
      // before tv_tips_A is searched.
      LinearLayout storeMainLayout = (LinearLayout) rootView;

      id = R.id.tv_tips_A;
      TextView tvTipsA = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsA == null) {
        break missingId;
      }

      id = R.id.tv_tips_B;
      TextView tvTipsB = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsB == null) {
        break missingId;
      }

      // The root appears twice in this call, once as rootView and once as storeMainLayout, so both
      // fields point at one view.
      return new TagFragmentDoorBatchBinding((LinearLayout) rootView, btnLabel, flDoorContainer,
          imgDoubleDifferent, imgDoubleSame, includeShow, includeTag, rlDoubleDifferent,
          rlDoubleSame, storeMainLayout, tvTipsA, tvTipsB);
    }
    // Converts the stored ID to its full resource name so the exception message identifies which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
