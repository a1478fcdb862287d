package app.contact;

import app.card.CardEntity;
import app.interactor.CardInteractor;
import caltarex.zi0.e;

import com.zalravo.prototype.data.pojo.ResponseEntity;
import com.zalravo.prototype.data.util.RetrofitApiFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Loads the card of a contact or company from the server. Every card it loads is also handed to
 * those who watch it (subscribeWithErrorHandler), so a card presenter merges each reload; a failed
 * load goes to the caller's error handling and to the watchers' handler, and the watching goes on.
 */
public class ContactCardInteractor implements CardInteractor<String, String, CardEntity> {

    private final RetrofitApiFactory apiFactory;
    private final caltarex.rj0.b<CardEntity> cards = caltarex.rj0.b.i1();
    private final caltarex.rj0.b<Throwable> errors = caltarex.rj0.b.i1();

    public ContactCardInteractor(RetrofitApiFactory apiFactory) {
        this.apiFactory = apiFactory;
    }

    /**
     * The card of the contact ("contact") or company ("company") with the id; refresh asks the
     * server again (the card is never kept here, so every call does).
     */
    @Override
    public e<CardEntity> getCard(String id, String type, boolean refresh) {
        String path = "company".equals(type) ? "companies" : "lead".equals(type) ? "leads" : "contacts";
        return apiFactory.build(ContactCardApi.class).getCardDetails(path, id)
                .X(ResponseEntity::getResponse)
                .B(cards::onNext)
                .A(errors::onNext);
    }

    @Override
    public e<CardEntity> subscribeWithErrorHandler(Function1<? super Throwable, Unit> onError) {
        e<CardEntity> failed = errors.B(onError::invoke).H(error -> false).X(error -> null);
        return e.a0(cards, failed);
    }
}
