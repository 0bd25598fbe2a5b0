/*
 * STAND-IN (outside code): hidden-string helper StringLookup.StringLookup, called members only.
 * Lookups return tokens, never the hidden texts: see hiddenstrings.Tokens.
 */
package StringLookup;

import hiddenstrings.Tokens;

public final class StringLookup {
    private StringLookup() { }

    public static String StringLookup(long n) {
        return Tokens.token(StringLookup.class, n);
    }

    public static String a(long n) {
        return Tokens.token(StringLookup.class, n);
    }

    public static void a(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static void classVerification(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static String decode(long n) {
        return Tokens.token(StringLookup.class, n);
    }

    public static void decodeFields(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static String decrypt(long n) {
        return Tokens.token(StringLookup.class, n);
    }

    public static void fillStaticFields(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static String get(long n) {
        return Tokens.token(StringLookup.class, n);
    }

    public static String getString(long n) {
        return Tokens.token(StringLookup.class, n);
    }

    public static String getStringValue(long n) {
        return Tokens.token(StringLookup.class, n);
    }

    public static void init(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static void initClass(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static void initConstants(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static void initFields(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static void initStaticFields(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static void initStatics(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static void initStringFields(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static void initStrings(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static void initialize(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static void initializeFields(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static void injectStrings(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static void load(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static void loadFields(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static void loadStaticStrings(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static void loadStrings(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static String lookup(long n) {
        return Tokens.token(StringLookup.class, n);
    }

    public static void lookup(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static String lookupText(long n) {
        return Tokens.token(StringLookup.class, n);
    }

    public static void populate(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static void populateFields(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static void register(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static void registerClass(Class<?> target, long n) {
        Tokens.fill(StringLookup.class, target, n);
    }

    public static String string(long n) {
        return Tokens.token(StringLookup.class, n);
    }

    public static String stringLookup(long n) {
        return Tokens.token(StringLookup.class, n);
    }

    public static String stringLookupString(long n) {
        return Tokens.token(StringLookup.class, n);
    }
}
