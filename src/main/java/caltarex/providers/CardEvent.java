package caltarex.providers;

import android.view.View;

/**
 * What happens on a card that its parts tell each other about, through the card's event bus or
 * straight to its presenter: a section picked in the header, a scroll to the selected section, the
 * back key, a catalog opened from a list, or anything else.
 */
public abstract class CardEvent {

    /**
     * The back key, sent while the card shows one section.
     */
    public static final CardEvent BackPressed = new CardEvent() {
    };

    /**
     * A section header tapped (the header strip selects its section itself).
     */
    public static final CardEvent Clicked = new CardEvent() {
    };

    public static final class SectionSelected extends CardEvent {
        private final int sectionId;

        public SectionSelected(int sectionId) {
            this.sectionId = sectionId;
        }

        public int getSectionId() {
            return sectionId;
        }
    }

    public static final class ScrollToSection extends CardEvent {
    }

    public static final class Other extends CardEvent {
    }

    /**
     * A catalog to open from the card, with the view it was opened from.
     */
    public static final class CatalogOpenEvent extends CardEvent {
        private final View view;
        private final int catalogId;

        public CatalogOpenEvent(View view, int catalogId) {
            this.view = view;
            this.catalogId = catalogId;
        }

        public View getView() {
            return view;
        }

        public int getCatalogId() {
            return catalogId;
        }
    }
}
