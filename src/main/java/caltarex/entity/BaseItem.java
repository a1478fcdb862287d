package caltarex.entity;

/**
 * Marks a list item a screen's adapter holds (a row, header or progress item); adapters and list
 * screens bound their item type to it alongside the flexible item interface.
 */
public interface BaseItem {
}
