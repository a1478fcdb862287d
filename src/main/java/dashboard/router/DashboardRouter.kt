/*
 * Declares the dashboard's router as a plain BaseRouter subclass that adds no behaviour of its
 * own.
 */
package dashboard.router

import app.navigation.BaseRouter

class DashboardRouter : BaseRouter()
