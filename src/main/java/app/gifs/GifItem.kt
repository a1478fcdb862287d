package app.gifs

/**
 * One GIF of the picker, as GifSelectionListener names it; the classes that call its members are not in the build
 * yet, so it has none.
 */
class GifItem
