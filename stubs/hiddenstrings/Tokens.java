/*
 * STAND-IN (outside code): the common part of the hidden-string helper stand-ins (StringLookup.*, strings.*,
 * stringpool.*, protection.*, ypncmcas.t, ...). The real helpers decode the app's hidden texts; these never do.
 * A lookup returns a stable token for its helper class and number, which is not the hidden text; a
 * register/load/init call gives the target class's static String fields that are still null a token of the
 * same kind. The app's code runs with the tokens in place of its texts.
 */
package hiddenstrings;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class Tokens {
    private Tokens() { }

    /** The token for number {@code n} of the helper class {@code helper}. */
    public static String token(Class<?> helper, long n) {
        return helper.getName() + "_" + n;
    }

    /** Gives each static String field of {@code target} that is still null the token of its helper, number and name. */
    public static void fill(Class<?> helper, Class<?> target, long n) {
        if (target == null) {
            return;
        }
        for (Field field : target.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != String.class) {
                continue;
            }
            try {
                if (Modifier.isFinal(field.getModifiers())) {
                    Object base = UNSAFE.staticFieldBase(field);
                    long offset = UNSAFE.staticFieldOffset(field);
                    if (UNSAFE.getObject(base, offset) == null) {
                        UNSAFE.putObject(base, offset, token(helper, n) + "." + field.getName());
                    }
                } else {
                    field.setAccessible(true);
                    if (field.get(null) == null) {
                        field.set(null, token(helper, n) + "." + field.getName());
                    }
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // a field that can't be set keeps its value
            }
        }
    }

    private static final sun.misc.Unsafe UNSAFE = unsafe();

    private static sun.misc.Unsafe unsafe() {
        try {
            Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            return (sun.misc.Unsafe) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
