/*
 * Contributes to a cache key by feeding bytes into a MessageDigest. Implementations must also
 * define equals and hashCode. Option uses CHARSET (UTF-8) to turn its key into bytes.
 */
package caltarex.imageoptions;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {

    Charset CHARSET = Charset.forName("UTF-8");

    void updateDiskCacheKey(MessageDigest messageDigest);

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();

}
