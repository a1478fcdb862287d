/*
 * Binds an already inflated rights_row view, resolving its thirteen child views by id once, in the
 * constructor. These are a title, a section container and its title, five separators, and five
 * column selectors numbered second through sixth. bind is the only way in, as the constructor is
 * private and there is no inflate.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.view.customviews.RightSelectorView;

/** A rights row of the user form (rights_row): title, section, separators and one selector per action. */
public final class RightsRowBinding implements androidx.viewbinding.ViewBinding {
  @NonNull public final View rootView;
  @NonNull public final TextView title;
  /**
   * sectionContainer and the separators are typed as plain View, so any view class with those ids
   * in the layout is accepted.
   */
  @NonNull public final View sectionContainer;
  @NonNull public final TextView sectionTitle;
  @NonNull public final View firstSeparator;
  @NonNull public final View secondSeparator;
  @NonNull public final View thirdSeparator;
  @NonNull public final View fourthSeparator;
  @NonNull public final View fifthSeparator;
  @NonNull public final RightSelectorView secondColumnSelector;
  @NonNull public final RightSelectorView thirdColumnSelector;
  @NonNull public final RightSelectorView fourthColumnSelector;
  @NonNull public final RightSelectorView fifthColumnSelector;
  @NonNull public final RightSelectorView sixthColumnSelector;

  private RightsRowBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Each lookup is View.findViewById, which checks the root too and returns null when the id is
    // absent. Nothing here throws, so a row without one of these ids leaves that field null.
    this.title = rootView.findViewById(R.id.title);
    this.sectionContainer = rootView.findViewById(R.id.section_container);
    this.sectionTitle = rootView.findViewById(R.id.section_title);
    this.firstSeparator = rootView.findViewById(R.id.first_separator);
    this.secondSeparator = rootView.findViewById(R.id.second_separator);
    this.thirdSeparator = rootView.findViewById(R.id.third_separator);
    this.fourthSeparator = rootView.findViewById(R.id.fourth_separator);
    this.fifthSeparator = rootView.findViewById(R.id.fifth_separator);
    this.secondColumnSelector = rootView.findViewById(R.id.second_column_selector);
    this.thirdColumnSelector = rootView.findViewById(R.id.third_column_selector);
    this.fourthColumnSelector = rootView.findViewById(R.id.fourth_column_selector);
    this.fifthColumnSelector = rootView.findViewById(R.id.fifth_column_selector);
    this.sixthColumnSelector = rootView.findViewById(R.id.sixth_column_selector);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RightsRowBinding bind(@NonNull View rootView) {
    return new RightsRowBinding(rootView);
  }
}
