/*
 * Binds the fragment_version layout, giving typed access to three TextViews under its LinearLayout
 * root. Callers either inflate through an overload or bind an existing view, and both paths check
 * all three children by id before building the binding. The private constructor only stores what
 * bind found.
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

public final class FragmentVersionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCaseNumber;

  @NonNull
  public final TextView tvUseStatement;

  @NonNull
  public final TextView tvVersionCode;

  private FragmentVersionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCaseNumber,
      @NonNull TextView tvUseStatement, @NonNull TextView tvVersionCode) {
    this.rootView = rootView;
    this.tvCaseNumber = tvCaseNumber;
    this.tvUseStatement = tvUseStatement;
    this.tvVersionCode = tvVersionCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_version, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVersionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any absent child breaks out with id still holding that child's resource id; if
    // tv_case_number, the first lookup, is absent, the other two are skipped.
    missingId: {
      id = R.id.tv_case_number;
      TextView tvCaseNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCaseNumber == null) {
        break missingId;
      }

      id = R.id.tv_use_statement;
      TextView tvUseStatement = ViewBindings.findChildViewById(rootView, id);
      if (tvUseStatement == null) {
        break missingId;
      }

      id = R.id.tv_version_code;
      TextView tvVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionCode == null) {
        break missingId;
      }

      return new FragmentVersionBinding((LinearLayout) rootView, tvCaseNumber, tvUseStatement,
          tvVersionCode);
    }
    // getResourceName gives the package-qualified resource name, so the message shows the layout's
    // id name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
