/*
 * Names the superlog screen's view states: default, filter clicked and edit clicked.
 */
package caltarex.superlog.state

enum class SuperLogViewState {

    DEFAULT_STATE,
    FILTER_CLICKED_STATE,
    EDIT_CLICKED_STATE;

}
