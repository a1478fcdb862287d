/*
 * Repository contract for card entities, keyed by card id.
 */
package caltarex.cardrepo;

import app.lead.model.CardId;

import app.card.CardEntity;

import com.zalravo.prototype.data.repository.card.EntityRepository;

public interface CardEntityRepository extends EntityRepository<Object, CardId, CardEntity> {
}
