/*
 * One static setter that writes an EntityModel straight into ListItemView's entity field.
 */
package app.di2;

import caltarex.pd0.b;
import common.entities.EntityModel;

public final class ViewMembersInjector implements b<ListItemView> {

    public static void injectEntity(ListItemView instance, EntityModel entity) {
        instance.entity = entity;
    }
}
