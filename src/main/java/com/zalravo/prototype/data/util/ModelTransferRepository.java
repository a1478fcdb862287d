package com.zalravo.prototype.data.util;

import com.zalravo.prototype.presentation.models.BaseModel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import common.entities.EntityModel;

/**
 * Hands models over from one screen to the next in memory: the opening screen puts the model it
 * already has, the opened screen takes it by id instead of loading it again. Card models (an
 * entity with its linked lists) are kept apart from plain models, each keyed by its id.
 */
@Singleton
public class ModelTransferRepository {

    private final Map<String, BaseModel> models = new HashMap<>();
    private final Map<String, EntityModel> cardModels = new HashMap<>();
    private String editedModelId;

    @Inject
    public ModelTransferRepository() {
    }

    /**
     * Keeps the model under its id; a model without an id is the one being created, kept under
     * null until the editor takes it. The id is also remembered as the last edited one.
     */
    public synchronized void putModel(BaseModel model) {
        if (model == null) {
            return;
        }
        models.put(model.getId(), model);
        editedModelId = model.getId();
    }

    public synchronized BaseModel getModel(String id) {
        return models.get(id);
    }

    public synchronized BaseModel getModelAndRemove(String id) {
        return models.remove(id);
    }

    /**
     * The id of the model last put, forgotten once read.
     */
    public synchronized String getEditedModelIdAndRemove() {
        String id = editedModelId;
        editedModelId = null;
        return id;
    }

    public synchronized void putCardModel(EntityModel cardModel) {
        if (cardModel != null) {
            cardModels.put(cardModel.getId(), cardModel);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends EntityModel> T getCardModel(String id) {
        return (T) cardModels.get(id);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends EntityModel> T getCardModelAndRemove(String id) {
        return (T) cardModels.remove(id);
    }
}
