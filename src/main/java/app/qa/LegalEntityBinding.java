/*
 * Binds a LinearLayout form to final fields: the address, bik, inn, kpp, name, ogrn and real
 * address inputs, their captions, a heading caption, an icon in its container, a divider and an
 * error text. bind searches beneath a root inflated elsewhere, looking up eighteen child ids in
 * order. The error view is bound through ErrorViewBinding.bind and kept as that nested binding
 * rather than as a raw view. The first missing id ends binding with a NullPointerException naming
 * that id.
 */
package app.qa;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.zalravo.prototype.presentation.view.customviews.AutoCompleteTextView;
import com.zalravo.prototype.presentation.view.customviews.EditText;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class LegalEntityBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The address, inn, kpp, name and ogrn inputs are AutoCompleteTextView, while bik and real
   * address are EditText. Each cast in bind requires the layout view to match the declared type.
   */
  @NonNull
  public final AutoCompleteTextView addressInput;

  @NonNull
  public final TextView addressCaption;

  @NonNull
  public final EditText bikInput;

  @NonNull
  public final TextView bikCaption;

  @NonNull
  public final TextView editLegalEntityCaption;

  /**
   * A nested binding, not a view. Its root and text are the same custom TextView found under the
   * error id, reached as errorView.getRoot() or errorView.text.
   */
  @NonNull
  public final ErrorViewBinding errorView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AutoCompleteTextView innInput;

  @NonNull
  public final TextView innCaption;

  @NonNull
  public final AutoCompleteTextView kppInput;

  @NonNull
  public final TextView kppCaption;

  /**
   * Typed as plain View, so any view class under lead_header_divider satisfies the lookup.
   */
  @NonNull
  public final View leadHeaderDivider;

  @NonNull
  public final AutoCompleteTextView nameInput;

  @NonNull
  public final AutoCompleteTextView ogrnInput;

  @NonNull
  public final TextView ogrnCaption;

  @NonNull
  public final EditText realAddressInput;

  @NonNull
  public final TextView realAddressCaption;

  /**
   * Found under the rv_icon_container id, which shares no wording with the field name.
   */
  @NonNull
  public final RelativeLayout iconContainer;

  /**
   * Stores what bind passes, including the already built ErrorViewBinding. It performs no lookups
   * of its own.
   */
  public LegalEntityBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView addressInput, @NonNull TextView addressCaption,
      @NonNull EditText bikInput, @NonNull TextView bikCaption,
      @NonNull TextView editLegalEntityCaption, @NonNull ErrorViewBinding errorView,
      @NonNull AppCompatImageView icon, @NonNull AutoCompleteTextView innInput,
      @NonNull TextView innCaption, @NonNull AutoCompleteTextView kppInput,
      @NonNull TextView kppCaption, @NonNull View leadHeaderDivider,
      @NonNull AutoCompleteTextView nameInput, @NonNull AutoCompleteTextView ogrnInput,
      @NonNull TextView ogrnCaption, @NonNull EditText realAddressInput,
      @NonNull TextView realAddressCaption, @NonNull RelativeLayout iconContainer) {
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.addressCaption = addressCaption;
    this.bikInput = bikInput;
    this.bikCaption = bikCaption;
    this.editLegalEntityCaption = editLegalEntityCaption;
    this.errorView = errorView;
    this.icon = icon;
    this.innInput = innInput;
    this.innCaption = innCaption;
    this.kppInput = kppInput;
    this.kppCaption = kppCaption;
    this.leadHeaderDivider = leadHeaderDivider;
    this.nameInput = nameInput;
    this.ogrnInput = ogrnInput;
    this.ogrnCaption = ogrnCaption;
    this.realAddressInput = realAddressInput;
    this.realAddressCaption = realAddressCaption;
    this.iconContainer = iconContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegalEntityBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.address;
      AutoCompleteTextView addressInput = (AutoCompleteTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.address_caption;
      TextView addressCaption = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (addressCaption == null) {
        break missingId;
      }

      id = R.id.bik;
      EditText bikInput = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bikInput == null) {
        break missingId;
      }

      id = R.id.bik_caption;
      TextView bikCaption = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bikCaption == null) {
        break missingId;
      }

      id = R.id.edit_legal_entity_caption;
      TextView editLegalEntityCaption = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (editLegalEntityCaption == null) {
        break missingId;
      }

      id = R.id.error;
      // Looked up as a plain View so that ErrorViewBinding.bind can cast it to the custom
      // TextView.
      View errorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // The null case was handled just above, so requireNonNull in ErrorViewBinding.bind cannot
      // fail here. A view of the wrong class throws ClassCastException.
      ErrorViewBinding binding_errorView = ErrorViewBinding.bind(errorView);

      // This id is read from butterknife's R class rather than the app's R, so the lookup uses
      // that class's icon value. The reported name on failure is resolved from that value.
      id = butterknife.R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.inn;
      AutoCompleteTextView innInput = (AutoCompleteTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (innInput == null) {
        break missingId;
      }

      id = R.id.inn_caption;
      TextView innCaption = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (innCaption == null) {
        break missingId;
      }

      id = R.id.kpp;
      AutoCompleteTextView kppInput = (AutoCompleteTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (kppInput == null) {
        break missingId;
      }

      id = R.id.kpp_caption;
      TextView kppCaption = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (kppCaption == null) {
        break missingId;
      }

      id = R.id.lead_header_divider;
      View leadHeaderDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (leadHeaderDivider == null) {
        break missingId;
      }

      id = R.id.name;
      AutoCompleteTextView nameInput = (AutoCompleteTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.ogrn;
      AutoCompleteTextView ogrnInput = (AutoCompleteTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ogrnInput == null) {
        break missingId;
      }

      id = R.id.ogrn_caption;
      TextView ogrnCaption = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ogrnCaption == null) {
        break missingId;
      }

      id = R.id.real_address;
      EditText realAddressInput = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (realAddressInput == null) {
        break missingId;
      }

      id = R.id.real_address_caption;
      TextView realAddressCaption = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (realAddressCaption == null) {
        break missingId;
      }

      id = R.id.rv_icon_container;
      RelativeLayout iconContainer = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      // Passes binding_errorView, not the raw error view, and casts the root to LinearLayout,
      // which throws ClassCastException for any other root class.
      return new LegalEntityBinding((LinearLayout) rootView, addressInput, addressCaption, bikInput,
          bikCaption, editLegalEntityCaption, binding_errorView, icon, innInput, innCaption,
          kppInput, kppCaption, leadHeaderDivider, nameInput, ogrnInput, ogrnCaption,
          realAddressInput, realAddressCaption, iconContainer);
    }
    // The name comes from whichever id was assigned last before the break, including the
    // butterknife icon id if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
