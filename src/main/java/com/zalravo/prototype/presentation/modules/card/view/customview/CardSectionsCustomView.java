package com.zalravo.prototype.presentation.modules.card.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sections.CardSectionsAdapter;
import app.sections.SectionHeaderListener;

/**
 * The card's list of sections (CardSectionsAdapter). Its mode is 0 with up to five sections, 1
 * with more, and 2 while one section is open full screen; the taps on the section headers go to
 * the listener given.
 */
public class CardSectionsCustomView extends FrameLayout {
    private final RecyclerView list;
    private CardSectionsAdapter adapter;
    private SectionHeaderListener headerListener;
    private int sectionViewMode;

    public CardSectionsCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CardSectionsAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CardSectionsAdapter adapter) {
        this.adapter = adapter;
        adapter.setHeaderListener(headerListener);
        list.setAdapter(adapter);
    }

    public void setOnClickSectionHeader(SectionHeaderListener listener) {
        headerListener = listener;
        if (adapter != null) {
            adapter.setHeaderListener(listener);
        }
    }

    public int getSectionViewMode() {
        return sectionViewMode;
    }

    public void setSectionViewMode(int sectionViewMode) {
        this.sectionViewMode = sectionViewMode;
    }

    /** The sections are laid out again, as their headers and contents were shown or hidden. */
    public void onDataSetUpdate() {
        list.requestLayout();
    }
}
