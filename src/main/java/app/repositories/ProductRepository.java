package app.repositories;

import caltarex.zi0.e;

/**
 * The catalog products repository, as the catalog screen and RxTransformers see it: its
 * re-authorization emits true once the session has been renewed.
 */
public interface ProductRepository {

    e<Boolean> getReAuthObservable();
}
