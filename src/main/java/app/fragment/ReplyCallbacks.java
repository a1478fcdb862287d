package app.fragment;

import android.os.Bundle;

import caltarex.providers.CardEvent;

/**
 * What a card screen's presenter and the panels over it ask of the screen: draw a card event (a
 * section opened full screen, or the list of sections back), refresh the section headers, select
 * or open a section, and put a white background behind its content.
 */
public interface ReplyCallbacks {

    void render(CardEvent cardEvent);

    void updateSectionAdapter();

    void setCurrentSection(int sectionId);

    /** Makes the controller of a catalog section, with the catalog in the arguments. */
    void registerSectionController(int sectionId, Bundle bundle);

    /** 1 shows the selected section's content, 0 hides it. */
    void updateSectionState(int isOpen);

    void setWhiteBackground();
}
