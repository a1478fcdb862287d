/*
 * Gives typed access to a FrameLayout root holding a progress bar, a ViewStub placeholder, an
 * empty/error block and two texts. inflate builds the lce_view layout and hands its root to bind.
 * bind can also be called directly on a root inflated elsewhere. bind looks each child up by id
 * and then calls the constructor. The root doubles as frameContainer, so that field and rootView
 * always refer to the same view.
 */
package app.qa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class LceViewBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Refers to the stub as found at bind time. A ViewStub replaces itself in the hierarchy once
   * inflated, so after that this reference no longer points at a view in the layout.
   */
  @NonNull
  public final ViewStub contentPlaceholder;

  @NonNull
  public final LinearLayout emptyErrorCollapse;

  @NonNull
  public final RelativeLayout lceContainer;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView noCustomersFoundDetails;

  @NonNull
  public final TextView noCustomersFoundTitle;

  @NonNull
  public final ProgressBar progress;

  public LceViewBinding(@NonNull FrameLayout rootView, @NonNull ViewStub contentPlaceholder,
      @NonNull LinearLayout emptyErrorCollapse, @NonNull RelativeLayout lceContainer,
      @NonNull FrameLayout frameContainer, @NonNull TextView noCustomersFoundDetails,
      @NonNull TextView noCustomersFoundTitle, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.contentPlaceholder = contentPlaceholder;
    this.emptyErrorCollapse = emptyErrorCollapse;
    this.lceContainer = lceContainer;
    this.frameContainer = frameContainer;
    this.noCustomersFoundDetails = noCustomersFoundDetails;
    this.noCustomersFoundTitle = noCustomersFoundTitle;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout params. The view is added by
   * hand when attachToParent is true. With a null parent and attachToParent true, parent.addView
   * throws NullPointerException.
   */
  @NonNull
  public static LceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lce_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LceViewBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // Of the seven fields, six are found by lookup. frameContainer is taken from the root itself,
    // so the error path can only report one of the six child ids.
    missingId: {
      id = R.id.content_placeholder;
      ViewStub contentPlaceholder = (ViewStub) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentPlaceholder == null) {
        break missingId;
      }

      id = R.id.empty_error_collapse;
      LinearLayout emptyErrorCollapse = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emptyErrorCollapse == null) {
        break missingId;
      }

      id = R.id.lce_container_le;
      RelativeLayout lceContainer = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lceContainer == null) {
        break missingId;
      }

      // No lookup happens here. This step cannot hit the missing-view path and fails only through
      // the cast if the root is not a FrameLayout.
      FrameLayout frameContainer = (FrameLayout) rootView;

      id = R.id.no_customers_found_details;
      TextView noCustomersFoundDetails = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (noCustomersFoundDetails == null) {
        break missingId;
      }

      id = R.id.no_customers_found_title;
      TextView noCustomersFoundTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (noCustomersFoundTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout again, giving the same object already stored as
      // frameContainer.
      return new LceViewBinding((FrameLayout) rootView, contentPlaceholder, emptyErrorCollapse,
          lceContainer, frameContainer, noCustomersFoundDetails, noCustomersFoundTitle, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
