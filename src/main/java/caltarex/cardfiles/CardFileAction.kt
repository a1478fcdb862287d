/*
 * Three actions that can be taken on a card file item.
 */
package caltarex.cardfiles

enum class CardFileAction {
    FULL_ITEM, DELETE, DETACH
}
