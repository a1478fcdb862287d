/*
 * Ties the superlog detail contract to BaseRouter and SuperLogDetailView, adding no members.
 */
package caltarex.superlog

import app.mvp.BaseContract
import app.navigation.BaseRouter
import app.superlogdetail.SuperLogDetailView

interface SuperLogDetailContract : BaseContract<BaseRouter, SuperLogDetailView> {

}
