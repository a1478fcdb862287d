/*
 * Wraps the delete_user_dialog layout and its message text view. The constructor is private, so
 * inflate is the only way to get an instance.
 */
package app.qa;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obviren.mobile.R;

/** The delete-user dialog's title (delete_user_dialog): its message. */
public final class DeleteUserDialogBinding implements androidx.viewbinding.ViewBinding {
  @NonNull public final View rootView;
  @NonNull public final TextView message;

  private DeleteUserDialogBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.message = rootView.findViewById(R.id.message);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteUserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without layout parameters from any
    // parent.
    return new DeleteUserDialogBinding(inflater.inflate(R.layout.delete_user_dialog, null, false));
  }
}
