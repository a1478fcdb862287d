/*
 * Wraps the onboarding layout, a FrameLayout root holding a ViewPager2. inflate creates the tree
 * and bind looks up view_pager, returning the binding or throwing with that id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.obviren.mobile.R;

/**
 * Binding for onboarding: the pager that shows the onboarding steps one page at a time.
 */
public final class OnboardingBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  public OnboardingBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    // With only one view to find, a plain if replaces the labelled block used in the other
    // bindings, and the reported id is always view_pager.
    int id = R.id.view_pager;
    ViewPager2 viewPager = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    if (viewPager == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a FrameLayout fails this cast with a ClassCastException after the pager
    // was found.
    return new OnboardingBinding((FrameLayout) rootView, viewPager);
  }
}
