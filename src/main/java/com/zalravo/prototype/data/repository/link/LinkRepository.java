package com.zalravo.prototype.data.repository.link;

/**
 * Handed out by AppComponent.linkRepository(); nothing calls any member of it, so it has none.
 */
public class LinkRepository {
}
