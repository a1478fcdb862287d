/*
 * Binds an already inflated user_info_row_layout view, resolving its caption, value and password
 * toggle once in the private constructor, which is reached through bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.obviren.mobile.R;

/** An input row of the user form (user_info_row_layout): caption, input and the password's show toggle. */
public final class UserInfoRowLayoutBinding implements androidx.viewbinding.ViewBinding {
  @NonNull public final View rootView;
  @NonNull public final TextView caption;
  @NonNull public final TextInputEditText value;
  @NonNull public final View passwordToggle;

  private UserInfoRowLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.caption = rootView.findViewById(R.id.caption);
    this.value = rootView.findViewById(R.id.value);
    // passwordToggle is typed as View and looked up with findViewById. Any view class therefore
    // works, and a row without this id leaves the field null instead of throwing.
    this.passwordToggle = rootView.findViewById(R.id.password_toggle);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoRowLayoutBinding bind(@NonNull View rootView) {
    return new UserInfoRowLayoutBinding(rootView);
  }
}
