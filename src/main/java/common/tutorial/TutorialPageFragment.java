/*
 * Shows one tutorial page. newInstance stores the title, description and image in the fragment
 * arguments, which survive re-creation, and puts the click listener in a plain field. onCreateView
 * reads both of them back when it builds the page.
 */
package common.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obviren.mobile.R;

/**
 * One page of an intro: an image, a title, a description and, when the page has an action, a
 * button that runs it.
 */
public class TutorialPageFragment extends Fragment {
    /**
     * These argument keys are shared by newInstance and onCreateView and must match in both.
     */
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String DRAWABLE = "drawable";

    /** Not kept across re-creation: a re-created page shows no button. */
    private View.OnClickListener clickListener;

    /**
     * The description is kept as a CharSequence, so any spans in styled text come through to the
     * TextView.
     */
    public static TutorialPageFragment newInstance(String title, CharSequence description, int drawableRes, View.OnClickListener clickListener) {
        TutorialPageFragment fragment = new TutorialPageFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putCharSequence(DESCRIPTION, description);
        args.putInt(DRAWABLE, drawableRes);
        fragment.setArguments(args);
        // A listener is not a Bundle value, so it goes straight onto this instance.
        fragment.clickListener = clickListener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_page, container, false);
        // requireArguments throws when there are no arguments, so a page must be made through
        // newInstance.
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.tutorial_title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.tutorial_description)).setText(args.getCharSequence(DESCRIPTION));
        ((ImageView) view.findViewById(R.id.tutorial_image)).setImageResource(args.getInt(DRAWABLE));
        View action = view.findViewById(R.id.tutorial_action);
        // Without a listener the action view is set to GONE, so it takes no room in the layout.
        if (clickListener != null) {
            action.setOnClickListener(clickListener);
        } else {
            action.setVisibility(View.GONE);
        }
        return view;
    }
}
