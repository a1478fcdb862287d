package app.leads

import app.navigation.BaseRouter
import javax.inject.Inject

/**
 * Router of the leads section, attached to the activity that shows it.
 */
open class LeadRouter @Inject constructor() : BaseRouter()
