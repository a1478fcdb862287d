package app.auth;

import caltarex.entity.AuthEntity;
import caltarex.zi0.e;

import com.zalravo.prototype.data.pojo.restrequest.auth.AuthRequest;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;

import java.util.List;

import javax.inject.Inject;

/**
 * Registers a new account, and checks the registration form. The server answers with the new
 * account, which is then opened like a signed-in one.
 */
public class RegistrationInteractor {
    private final AuthApiProvider apiProvider;
    private final SharedPreferencesHelper preferencesHelper;

    @Inject
    public RegistrationInteractor(AuthApiProvider apiProvider, SharedPreferencesHelper preferencesHelper) {
        this.apiProvider = apiProvider;
        this.preferencesHelper = preferencesHelper;
    }

    /**
     * Phone and password may be null; the server then asks for none or sends one. The new user's
     * login and api key are stored, so AuthInteractor.changeDomain can open the new account.
     */
    public e<List<AuthEntity>> register(String login, String name, String phone, String password, String captchaToken) {
        AuthRequest request = AuthRequest.credentials(login, password, captchaToken);
        request.name = name;
        request.phone = phone;
        return apiProvider.get().register(request).B(accounts -> {
            if (!accounts.isEmpty()) {
                preferencesHelper.saveLogin(login);
                preferencesHelper.saveUserApiKey(accounts.get(0).getApiKey());
            }
        });
    }

    public boolean isNotEmpty(String value) {
        return AuthValidation.isNotEmpty(value);
    }

    public boolean hasMinLength(String value, int minLength) {
        return AuthValidation.hasMinLength(value, minLength);
    }

    public boolean isEmailValid(String value) {
        return AuthValidation.isEmailValid(value);
    }
}
