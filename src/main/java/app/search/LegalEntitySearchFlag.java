package app.search;

/**
 * Marks a presenter that can search legal entities for the requisites fields of the custom-field
 * adapters it feeds. The classes that search through it are not in the build yet, so it has none.
 */
public interface LegalEntitySearchFlag {
}
