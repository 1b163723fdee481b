/*
 * Wraps the fragment_account_info layout so callers reach its four LinearLayout rows and four
 * TextViews as typed fields instead of repeated id lookups. Either inflate overload ends in bind,
 * which resolves every child by id under the inflated root and hands them all to the private
 * constructor. An instance therefore exists only once every view has been found, and getRoot
 * returns the top LinearLayout.
 */
package com.melrelix.esl.component.user.gomeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.esl.component.user.gomeeting.R;

public final class FragmentAccountInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAccountName;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llMerchantName;

  @NonNull
  public final LinearLayout llPhoneNumber;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvMerchantName;

  @NonNull
  public final TextView tvPhoneNumber;

  private FragmentAccountInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAccountName, @NonNull LinearLayout llEmail,
      @NonNull LinearLayout llMerchantName, @NonNull LinearLayout llPhoneNumber,
      @NonNull TextView tvAccountName, @NonNull TextView tvEmail, @NonNull TextView tvMerchantName,
      @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.llAccountName = llAccountName;
    this.llEmail = llEmail;
    this.llMerchantName = llMerchantName;
    this.llPhoneNumber = llPhoneNumber;
    this.tvAccountName = tvAccountName;
    this.tvEmail = tvEmail;
    this.tvMerchantName = tvMerchantName;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters and attaching is left to the explicit addView below. A true attachToParent
    // needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its resource id in id before searching, and the first absent view breaks
    // out of this block, so id names the view that stopped the bind. For example, if the layout
    // lacks ll_email, ll_account_name succeeds, id is left at R.id.ll_email, and the six later
    // lookups never run.
    missingId: {
      id = R.id.ll_account_name;
      // The generic result is cast to the declared type at assignment, so a view with this id but
      // another class raises ClassCastException rather than giving null.
      LinearLayout llAccountName = ViewBindings.findChildViewById(rootView, id);
      if (llAccountName == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_merchant_name;
      LinearLayout llMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (llMerchantName == null) {
        break missingId;
      }

      id = R.id.ll_phone_number;
      LinearLayout llPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_account_name;
      TextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_merchant_name;
      TextView tvMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantName == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so a root of another type fails here, after all
      // children were found.
      return new FragmentAccountInfoBinding((LinearLayout) rootView, llAccountName, llEmail,
          llMerchantName, llPhoneNumber, tvAccountName, tvEmail, tvMerchantName, tvPhoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
