/*
 * Checks JwtPayloadDeserializer through Gson: reserved claims land in JwtPayload's fields, every
 * entry stays readable as a claim, and input that is not a JSON object is refused with
 * DecodeException.
 */
package caltarex.jwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.auth0.android.jwt.DecodeException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class JwtPayloadDeserializerTest {

    /**
     * The deserializer is registered only for JwtPayload, so each fromJson call below goes through
     * it.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(JwtPayload.class, new JwtPayloadDeserializer()).create();

    @Test
    public void reservedClaimsAreLiftedAndEveryEntryStaysAClaim() {
        JwtPayload payload = gson.fromJson("{\"iss\":\"crm\",\"sub\":\"42\",\"exp\":1700000000,\"aud\":[\"a\",\"b\"],\"account\":7}", JwtPayload.class);

        assertEquals("crm", payload.issuer);
        assertEquals("42", payload.subject);
        // exp is given in seconds and Date takes milliseconds, so 1700000000 becomes
        // 1700000000000.
        assertEquals(new Date(1700000000000L), payload.expiresAt);
        // The input has no iat, so issuedAt stays null.
        assertNull(payload.issuedAt);
        assertEquals(Arrays.asList("a", "b"), payload.audience);
        // A lifted claim is still returned as a claim, and an absent name yields an EmptyClaim
        // rather than null.
        assertTrue(payload.getClaim("exp") instanceof JsonClaim);
        assertTrue(payload.getClaim("missing") instanceof EmptyClaim);
    }

    @Test
    public void singleAudienceBecomesAList() {
        // A lone string aud is wrapped into a one-element list.
        assertEquals(Collections.singletonList("a"), gson.fromJson("{\"aud\":\"a\"}", JwtPayload.class).audience);
    }

    @Test(expected = DecodeException.class)
    public void aPayloadThatIsNoObjectIsRefused() {
        gson.fromJson("[1,2]", JwtPayload.class);
    }
}
