package caltarex.mapper;

import caltarex.entity.AuthEntity;

import com.zalravo.prototype.presentation.models.auth.AuthSuccess;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the accounts a login returned into the models the account pickers show. The api key stays
 * behind in the entity.
 */
public final class AuthenticationMapper {

    private AuthenticationMapper() {
    }

    public static AuthSuccess transform(AuthEntity entity) {
        return new AuthSuccess(entity.getId(), entity.getName(), entity.getSubDomain(), entity.getDomainZone());
    }

    public static List<AuthSuccess> transform(List<AuthEntity> entities) {
        List<AuthSuccess> result = new ArrayList<>();
        for (AuthEntity entity : entities) {
            result.add(transform(entity));
        }
        return result;
    }
}
