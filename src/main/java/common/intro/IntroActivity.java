/*
 * Runs an intro as a pager of slide fragments: the slides list is the only data, and SlidesAdapter
 * reads it directly for the pager and the dot indicator. A subclass must let onCreate run first
 * and only then call addSlide, showBackButton or showSkipButton, since the adapter and the buttons
 * they touch are null until then. The next button either moves one slide on or calls onFinish.
 */
package common.intro;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalravo.intro.materialintroscreen.widgets.InkPageIndicator;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An intro screen: slides in a pager with a dot indicator, a next button that moves to the next
 * slide and, on the last one, finishes the intro (onFinish), and optional back and skip buttons.
 */
public abstract class IntroActivity extends AppCompatActivity {
    /**
     * The adapter keeps no copy of this list, so a slide added here is counted once
     * notifyDataSetChanged runs.
     */
    private final List<Fragment> slides = new ArrayList<>();
    private SlidesAdapter adapter;
    private ViewPager viewPager;
    private ImageButton buttonBack;
    private ImageButton buttonSkip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        viewPager = findViewById(R.id.view_pager);
        adapter = new SlidesAdapter();
        viewPager.setAdapter(adapter);
        ((InkPageIndicator) findViewById(R.id.indicator)).setViewPager(viewPager);
        buttonBack = findViewById(R.id.button_back);
        buttonSkip = findViewById(R.id.button_skip);
        // Back and skip start hidden, and only showBackButton and showSkipButton make them
        // visible.
        buttonBack.setVisibility(View.GONE);
        buttonSkip.setVisibility(View.GONE);
        buttonBack.setOnClickListener(v -> viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true));
        // Skip only jumps to the last slide; the intro still ends through the next button.
        buttonSkip.setOnClickListener(v -> viewPager.setCurrentItem(slides.size() - 1, true));
        findViewById(R.id.button_next).setOnClickListener(v -> {
            // With three slides and the pager on index 2, next is 3, which is not below 3, so
            // onFinish runs. With no slides, index 0 gives next 1 and the intro finishes on the
            // first tap.
            int next = viewPager.getCurrentItem() + 1;
            if (next < slides.size()) {
                viewPager.setCurrentItem(next, true);
            } else {
                onFinish();
            }
        });
    }

    public void addSlide(Fragment slide) {
        slides.add(slide);
        // The pager learns the new count only through this call.
        adapter.notifyDataSetChanged();
    }

    public void showBackButton() {
        buttonBack.setVisibility(View.VISIBLE);
    }

    public void showSkipButton() {
        buttonSkip.setVisibility(View.VISIBLE);
    }

    /**
     * Called when the user goes past the last slide; the intro closes.
     */
    public void onFinish() {
        // By default this only closes the activity; a subclass may override it to do more first.
        finish();
    }

    private class SlidesAdapter extends FragmentPagerAdapter {
        SlidesAdapter() {
            // With this behavior only the slide on screen reaches the resumed state, and the other
            // slides stay started.
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the very fragment that was passed to addSlide, so slides are not rebuilt per
            // position.
            return slides.get(position);
        }

        @Override
        public int getCount() {
            return slides.size();
        }
    }
}
