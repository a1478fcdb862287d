package caltarex.jwt;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Decoded token payload: reserved claims as fields, every entry in claims.
 */
public class JwtPayload {
    public final String issuer;
    public final String subject;
    public final Date expiresAt;
    public final Date notBefore;
    public final Date issuedAt;
    public final String jwtId;
    public final List<String> audience;
    public final Map<String, Claim> claims;

    public JwtPayload(String issuer, String subject, Date expiresAt, Date notBefore, Date issuedAt, String jwtId, List<String> audience, Map<String, Claim> claims) {
        this.issuer = issuer;
        this.subject = subject;
        this.expiresAt = expiresAt;
        this.notBefore = notBefore;
        this.issuedAt = issuedAt;
        this.jwtId = jwtId;
        this.audience = audience;
        // Read-only view; later changes to the passed map still show through it.
        this.claims = Collections.unmodifiableMap(claims);
    }

    /**
     * Returns the claim with the given name, or a new {@link EmptyClaim}
     * if the payload has no such claim.
     *
     * @param name the name of the Claim to retrieve.
     * @return a Claim object.
     */
    public Claim getClaim(String name) {
        // Never returns null; a miss yields a fresh EmptyClaim, so test by type, not identity.
        Claim claim = claims.get(name);
        if (claim == null) {
            return new EmptyClaim();
        }
        return claim;
    }
}
