package app.suggestion;

/**
 * One legal entity found for a requisites field. The classes that read it are not in the build
 * yet, so it has no members.
 */
public class LegalEntitySuggestion {
}
