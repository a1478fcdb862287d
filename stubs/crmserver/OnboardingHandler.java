// Stand-in for the CRM backend (for tests and the start command): the stand-in server's onboarding
// endpoints (caltarex.network.OnboardingApi), in the field names of OnboardingResponse and
// RequestQualificationBody.
package crmserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Offers the industries and team sizes the server keeps (none until seeded), each under its key;
 * a posted qualification answer is stored for the session's account, in the order they came.
 */
final class OnboardingHandler {
    private final AuthHandler auth;
    private final Map<String, JsonObject> industries = new LinkedHashMap<>();
    private final Map<String, JsonObject> teamSizes = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> qualifications = new HashMap<>();

    OnboardingHandler(AuthHandler auth) {
        this.auth = auth;
    }

    void routes(Router router) {
        router.add("GET", "/api/v4/onboarding", this::onboarding);
        router.add("POST", "/api/v4/onboarding/qualification", this::qualification);
    }

    /** An industry offered, by its key (ids count from 1); a null icon is left out. */
    void addIndustry(String key, String name, String icon) {
        JsonObject industry = new JsonObject();
        industry.addProperty("id", industries.size() + 1);
        industry.addProperty("enum", key);
        industry.addProperty("name", name);
        industry.addProperty("icon", icon);
        industries.put(key, industry);
    }

    /** A team size offered, by its key. */
    void addTeamSize(String key, String name) {
        JsonObject size = new JsonObject();
        size.addProperty("enum", key);
        size.addProperty("name", name);
        teamSizes.put(key, size);
    }

    /** The answers posted for an account, in the order they came. */
    List<JsonObject> qualifications(String accountId) {
        return qualifications.getOrDefault(accountId, List.of());
    }

    private Object onboarding(Request request) {
        auth.requireSession(request);
        JsonObject companies = new JsonObject();
        industries.forEach((key, industry) -> companies.add(key, industry.deepCopy()));
        JsonObject users = new JsonObject();
        teamSizes.forEach((key, size) -> users.add(key, size.deepCopy()));
        JsonObject answer = new JsonObject();
        answer.add("onboardingIndustryCompany", companies);
        answer.add("onboardingIndustryUsers", users);
        return answer;
    }

    private Object qualification(Request request) {
        Store.Session session = auth.requireSession(request);
        if (request.body == null || !request.body.has("step") || !request.body.get("step").isJsonPrimitive()) {
            throw ApiError.invalidParam("step", "required");
        }
        request.required("platform");
        qualifications.computeIfAbsent(session.accountId, id -> new ArrayList<>()).add(request.body.deepCopy());
        return null;
    }
}
