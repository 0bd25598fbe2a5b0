/*
 * Hashes a password with Argon2 version 1.3, salted by the lowercased username, and delivers the
 * hex hash through an RxJava Single. The salt is zero-padded to at least 8 bytes before hashing.
 */
package rs.seldedex.mBanking.authentication.argon;

import io.reactivex.Single;

import org.signal.argon2.Argon2;
import org.signal.argon2.Version;

import StringLookup.StringLookup;

public class Argon2Hash {
    private static final int MIN_SALT_LENGTH = 0;

    static {
        StringLookup.register(Argon2Hash.class, 982);
    }

    /**
     * The work runs only when the Single is subscribed. A non-empty hex hash goes to onSuccess; an
     * empty or null hash, or any exception thrown while hashing, goes to onError.
     */
    public static Single<String> generate(String username, String password) {
        return Single.create(emitter -> {
            Argon2 argon2 = new Argon2.Builder(Version.V13).build();

            try {
                // Lowercasing makes the salt ignore case, so "Ana" and "ana" hash alike. Both
                // getBytes calls use the platform default charset.
                Argon2.Result result = argon2.hash(password.getBytes(),
                        createSalt(username.toLowerCase().getBytes()));
                if (result.getHashHex() != null && !result.getHashHex().isEmpty()) {
                    emitter.onSuccess(result.getHashHex());
                } else {
                    emitter.onError(new Exception(StringLookup.decrypt(54537)));
                }
            } catch (Exception ex) {
                emitter.onError(ex);
            }
        });
    }

    // Pads the salt with zero bytes up to 8 bytes
    private static byte[] createSalt(byte[] salt) {
        // Example: "ab" gives 2 bytes, so additionalBytes is 6 and newSalt has 8 bytes. Bytes 2 to
        // 7 stay zero because new Java arrays start zeroed. A salt of 8 or more bytes is returned
        // as the same array.
        if (salt.length >= 8) {
            return salt;
        } else {
            int additionalBytes = 8 - salt.length;
            byte[] newSalt = new byte[salt.length + additionalBytes];
            System.arraycopy(salt, 0, newSalt, 0, salt.length);
            return newSalt;
        }
    }
}
