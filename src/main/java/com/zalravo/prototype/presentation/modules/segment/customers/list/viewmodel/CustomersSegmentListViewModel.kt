package com.zalravo.prototype.presentation.modules.segment.customers.list.viewmodel

/**
 * Model of the customers-by-segment list screen.
 */
class CustomersSegmentListViewModel
