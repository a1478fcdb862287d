/*
 * Binds the article layout's image and text views, failing at bind time if either is absent
 * instead of leaving a null field. Both inflate methods go through bind, so either route checks
 * the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.view.customviews.TextView;

public final class ArticleBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView articleImage;

  @NonNull
  public final TextView articleText;

  public ArticleBinding(@NonNull LinearLayout rootView, @NonNull ImageView articleImage, @NonNull TextView articleText) {
    this.rootView = rootView;
    this.articleImage = articleImage;
    this.articleText = articleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so the binding is built the same way in both
    // cases; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before testing, so breaking out of the block leaves id at the first
    // missing view, whose resource name goes into the exception.
    missingId: {
      id = R.id.articleImage;
      ImageView articleImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (articleImage == null) {
        break missingId;
      }

      id = R.id.articleText;
      TextView articleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (articleText == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws.
      return new ArticleBinding((LinearLayout) rootView, articleImage, articleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
