package caltarex.filterview

/**
 * Screen contract of a list with filters, showing a model of type M.
 */
interface FilterView<M>
