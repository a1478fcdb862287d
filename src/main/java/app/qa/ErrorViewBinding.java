/*
 * Wraps a layout whose root is itself the custom TextView, exposing that single view as both
 * rootView and text.
 */
package app.qa;

import android.view.View;

import androidx.annotation.NonNull;

import com.zalravo.prototype.presentation.view.customviews.TextView;

import java.util.Objects;

public final class ErrorViewBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text;

  public ErrorViewBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorViewBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // There are no children to search, so there is no missing-id path. A root of another class
    // throws ClassCastException here.
    TextView text = (TextView) rootView;
    return new ErrorViewBinding((TextView) rootView, text);
  }
}
