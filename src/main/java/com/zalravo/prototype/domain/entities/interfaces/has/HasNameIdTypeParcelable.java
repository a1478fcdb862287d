package com.zalravo.prototype.domain.entities.interfaces.has;

import android.os.Parcelable;

import app.entities.EntityWithId;
import app.entities.EntityWithName;

/**
 * Класс - интерфейс для тех сущностей, которые имеют понятие id type и name
 * и поддерживаются парселами
 */
public interface HasNameIdTypeParcelable extends EntityWithId, EntityWithName, Parcelable {

    /* Получить айди */
    @Override
    String getId();

    /* Поставить имя */
    @Override
    void setName(String name);

    /* Получить тип */
    String getType();

    /* Поставить тип*/
    @Override
    void setType(String type);

    /* Получить тип сущности */
    @Override
    int getEntityType();

    /* Получить имя */
    @Override
    String getName();
}
