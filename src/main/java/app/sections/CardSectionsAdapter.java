package app.sections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import caltarex.messenger.PositionListener;

import com.zalravo.prototype.presentation.modules.card.sections.CardSectionHeader;
import com.zalravo.prototype.presentation.modules.card.view.customview.CardSectionViewHolder;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The card's sections: each header with its section's content below it. A tap on an enabled
 * header selects and opens its section: its controller (the card's controllers, by section id) is
 * shown in its content while the others' content is hidden. A section shown without a controller
 * is reported to the position listener, which may register one.
 */
public class CardSectionsAdapter extends RecyclerView.Adapter<CardSectionViewHolder> {
    private final Map<Integer, View> controllers;
    private final PositionListener positionListener;
    private final List<CardSectionHeader> items = new ArrayList<>();
    private final Map<Integer, CardSectionViewHolder> holders = new HashMap<>();
    private SectionHeaderListener headerListener;
    private RecyclerView recyclerView;
    private int selectedSection;
    private boolean open;

    public CardSectionsAdapter(Map<Integer, View> controllers, PositionListener positionListener) {
        this.controllers = controllers;
        this.positionListener = positionListener;
    }

    public void setHeaderListener(SectionHeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    /** The visible sections, in the order given. */
    public void setItems(List<CardSectionHeader> sections) {
        items.clear();
        for (CardSectionHeader section : sections) {
            if (section.isVisible()) {
                items.add(section);
            }
        }
        notifyDataSetChanged();
    }

    public void updateItems(List<CardSectionHeader> sections) {
        setItems(sections);
    }

    public void setSelectedSection(int sectionId) {
        selectedSection = sectionId;
        for (CardSectionHeader item : items) {
            item.select(item.getNavigationId() == sectionId);
        }
        notifyDataSetChanged();
    }

    /** The holder showing the section, or null while it is not shown. */
    public CardSectionViewHolder getViewHolder(int sectionId) {
        return holders.get(sectionId);
    }

    public void register(int sectionId, View controller) {
        controllers.put(sectionId, controller);
        if (recyclerView != null && !recyclerView.isComputingLayout()) {
            attachController(sectionId);
        }
    }

    /** The section's controller, newly made, is shown if its section is open. */
    public void attachController(int sectionId) {
        notifyDataSetChanged();
    }

    /** 1 shows the selected section's content, 0 hides it. */
    public void updateState(int isOpen) {
        open = isOpen != 0;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CardSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardSectionViewHolder holder = new CardSectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_section_item, parent, false));
        holder.header.setOnClickListener(v -> onHeaderClick(holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(CardSectionViewHolder holder, int position) {
        CardSectionHeader section = items.get(position);
        int sectionId = section.getNavigationId();
        holders.values().remove(holder);
        holders.put(sectionId, holder);
        holder.bind(section);
        if (!controllers.containsKey(sectionId)) {
            positionListener.onPositionChanged(sectionId);
        }
        View controller = controllers.get(sectionId);
        holder.content.removeAllViews();
        if (open && sectionId == selectedSection && controller != null) {
            if (controller.getParent() != null) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            holder.content.addView(controller);
            holder.content.setVisibility(View.VISIBLE);
        } else {
            holder.content.setVisibility(View.GONE);
        }
    }

    private void onHeaderClick(CardSectionViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION || !items.get(position).isEnabled()) {
            return;
        }
        int sectionId = items.get(position).getNavigationId();
        open = true;
        setSelectedSection(sectionId);
        if (headerListener != null) {
            headerListener.onSectionSelected(sectionId);
            headerListener.onSectionHeaderClick(holder.header, sectionId);
        }
    }
}
