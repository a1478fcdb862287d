package com.zalravo.prototype.presentation.modules.dashboard.model;

/**
 * The dashboard screen's model: what the dashboard presenter builds and its view renders.
 */
public class DashboardModel {
}
