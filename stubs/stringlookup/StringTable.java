/*
 * STAND-IN (outside code): hidden-string helper stringlookup.StringTable, called members only.
 * Lookups return tokens, never the hidden texts: see hiddenstrings.Tokens.
 */
package stringlookup;

import hiddenstrings.Tokens;

public final class StringTable {
    private StringTable() { }

    public static void fill(Class<?> target, long n) {
        Tokens.fill(StringTable.class, target, n);
    }

    public static void fillConstants(Class<?> target, long n) {
        Tokens.fill(StringTable.class, target, n);
    }

    public static String get(long n) {
        return Tokens.token(StringTable.class, n);
    }

    public static String getString(long n) {
        return Tokens.token(StringTable.class, n);
    }

    public static void init(Class<?> target, long n) {
        Tokens.fill(StringTable.class, target, n);
    }

    public static void initClass(Class<?> target, long n) {
        Tokens.fill(StringTable.class, target, n);
    }

    public static void initFields(Class<?> target, long n) {
        Tokens.fill(StringTable.class, target, n);
    }

    public static void initStaticStrings(Class<?> target, long n) {
        Tokens.fill(StringTable.class, target, n);
    }

    public static void initStrings(Class<?> target, long n) {
        Tokens.fill(StringTable.class, target, n);
    }

    public static void load(Class<?> target, long n) {
        Tokens.fill(StringTable.class, target, n);
    }

    public static String lookup(long n) {
        return Tokens.token(StringTable.class, n);
    }

    public static void register(Class<?> target, long n) {
        Tokens.fill(StringTable.class, target, n);
    }

    public static void registerClass(Class<?> target, long n) {
        Tokens.fill(StringTable.class, target, n);
    }
}
