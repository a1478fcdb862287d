/*
 * Card repository built on the generic entity repository, using the card REST repository given at
 * construction. Post packages are wrapped in a CardPostContainer. Entities looked up by id and
 * type are adjusted before they reach the caller.
 */
package caltarex.cardrepo;

import app.lead.model.CardId;
import app.card.CardEntity;
import app.rest.CardRestRepository;
import app.post.CardPostContainer;

import com.zalravo.prototype.data.core.rest.BaseCardPostPackage;
import com.zalravo.prototype.data.repository.card.EntityRepositoryImpl;

public class CardEntityRepositoryImpl extends EntityRepositoryImpl<CardId, Object, CardId, CardPostContainer, Object, CardEntity> implements CardEntityRepository {

    public CardEntityRepositoryImpl(CardRestRepository entityRestRepository) {
        this.entityRestRepository = entityRestRepository;
    }

    @Override
    public CardPostContainer initPostContainer(BaseCardPostPackage<CardId> bcpp) {
        return new CardPostContainer(bcpp);
    }

    @Override
    public caltarex.zi0.e<CardEntity> getEntityByIdAndType(String id, String type) {
        // The callback on the parent's result sets the entity's type to "2" and its id to the
        // requested id, whatever the lookup produced, and returns the same object.
        return super.getEntityByIdAndType(id, type).X(binder -> {
            binder.setType("2");
            binder.setId(id);
            return binder;
        });
    }

}
