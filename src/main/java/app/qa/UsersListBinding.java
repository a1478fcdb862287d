/*
 * Holds the views of the users list screen, looked up once when bind creates the binding from an
 * already inflated root. The multi-edit sheet is wrapped in the nested BottomSheet holder and
 * reached through usersListBottomSheet.root.
 */
package app.qa;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.modules.multiedit.MultiEditBottomSheet;
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag;

/** The users list's views (users_list_fragment_layout). */
public final class UsersListBinding implements androidx.viewbinding.ViewBinding {
  @NonNull public final View rootView;
  @NonNull public final View backButton;
  @NonNull public final View selectionToggle;
  @NonNull public final SearchViewWithTag searchView;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final RecyclerView usersRecyclerView;
  @NonNull public final BottomSheet usersListBottomSheet;

  /**
   * Private, so bind is the only way to build one; each field is found with findViewById, which
   * searches the root and its descendants.
   */
  private UsersListBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.backButton = rootView.findViewById(R.id.back_button);
    this.selectionToggle = rootView.findViewById(R.id.selection_toggle);
    this.searchView = rootView.findViewById(R.id.search_view);
    this.progressBar = rootView.findViewById(R.id.progress_bar);
    this.usersRecyclerView = rootView.findViewById(R.id.users_recycler_view);
    // The view found under this id goes straight to the holder as a MultiEditBottomSheet, so the
    // view with that id must be of that type.
    this.usersListBottomSheet = new BottomSheet(rootView.findViewById(R.id.users_list_bottom_sheet));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UsersListBinding bind(@NonNull View rootView) {
    return new UsersListBinding(rootView);
  }

  /** The multi-edit sheet of the list (its own layout's root). */
  public static final class BottomSheet {
    @NonNull public final MultiEditBottomSheet root;

    BottomSheet(@NonNull MultiEditBottomSheet root) {
      this.root = root;
    }

    @NonNull
    public MultiEditBottomSheet getRoot() {
      return root;
    }
  }
}
