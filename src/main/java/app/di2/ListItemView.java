package app.di2;

import common.entities.EntityModel;

/**
 * The view of one list row; ViewMembersInjector writes the entity it shows into entity.
 */
public class ListItemView {

    EntityModel entity;
}
