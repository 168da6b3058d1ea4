package kotlin.text;

import java.util.List;

public final class StringsKt extends StringsKt___StringsKt {
    private StringsKt() {}

    public static boolean a(String text, char ch) {
        return StringsKt__StringsKt.contains$default(text, ch, false, 2, null);
    }

    public static boolean b(String text, String other) {
        return StringsKt__StringsKt.contains$default(text, other, false, 2, null);
    }

    public static String c(String text) {
        return StringsKt___StringsKt.drop(text, 1);
    }

    public static boolean d(CharSequence sequence, char ch) {
        return StringsKt__StringsKt.endsWith$default(sequence, ch, false, 2, null);
    }

    public static boolean e(String text, String suffix) {
        return StringsKt__StringsJVMKt.endsWith$default(text, suffix, false, 2, null);
    }

    public static boolean f(String text, String other) {
        return StringsKt__StringsJVMKt.equals(text, other, true);
    }

    public static int g(CharSequence sequence, char ch, int startIndex, int mask) {
        return StringsKt__StringsKt.indexOf$default(sequence, ch, startIndex, false, mask, null);
    }

    public static int h(CharSequence sequence, String other) {
        return StringsKt__StringsKt.indexOf$default(sequence, other, 0, false, 6, null);
    }

    public static boolean i(String text) {
        return StringsKt__StringsJVMKt.isBlank(text);
    }

    public static int j(String text) {
        // The 0 is ignored under mask 6, so the search starts at the end: "a.b.c" gives 3, no dot
        // gives -1.
        return StringsKt__StringsKt.lastIndexOf$default(text, '.', 0, false, 6, null);
    }

    public static String k(String text, int length) {
        // "7" with length 3 gives "007"; text already that long is returned unchanged.
        return StringsKt__StringsKt.padStart(text, length, '0');
    }

    public static boolean l(String text, int thisOffset, int length) {
        // Compares case-insensitively with the start of "Infinity"; text "-inf", offset 1, length
        // 3 gives true.
        return StringsKt__StringsJVMKt.regionMatches(text, thisOffset, "Infinity", 0, length, true);
    }

    public static String m(int count) {
        return StringsKt__StringsJVMKt.repeat("[]", count);
    }

    public static String n(String text, char oldChar) {
        return StringsKt__StringsJVMKt.replace$default(text, oldChar, '/', false, 4, null);
    }

    public static String o(String text, String oldValue) {
        return StringsKt__StringsJVMKt.replace$default(text, oldValue, "/", false, 4, null);
    }

    public static List p(String text, char[] delimiters) {
        // Mask 6 means case-sensitive splitting with no limit on parts.
        return StringsKt__StringsKt.split$default(text, delimiters, false, 0, 6, null);
    }

    public static List q(String text, String[] delimiters) {
        return StringsKt__StringsKt.split$default(text, delimiters, false, 0, 6, null);
    }

    public static boolean r(CharSequence sequence) {
        return StringsKt__StringsKt.startsWith$default(sequence, '-', false, 2, null);
    }

    public static boolean s(String text, String prefix) {
        return StringsKt__StringsJVMKt.startsWith$default(text, prefix, false, 2, null);
    }

    public static String t(String text) {
        // With no '$' the whole text is returned; "a$b$c" gives "b$c".
        return StringsKt__StringsKt.substringAfter$default(text, '$', null, 2, null);
    }

    public static String u(String text, String delimiter) {
        return StringsKt__StringsKt.substringAfter$default(text, delimiter, null, 2, null);
    }

    public static String v(String text) {
        // Without a dot this returns "", unlike w which returns the whole text; "a.b.c" gives "c"
        // in both.
        return StringsKt__StringsKt.substringAfterLast(text, '.', "");
    }

    public static String w(String text) {
        return StringsKt__StringsKt.substringAfterLast$default(text, '.', null, 2, null);
    }

    public static String x(String text) {
        // "a.b.c" gives "a.b"; text without a dot is returned whole.
        return StringsKt__StringsKt.substringBeforeLast$default(text, ".", null, 2, null);
    }

    public static CharSequence y(String text) {
        return StringsKt__StringsKt.trim(text);
    }

    public static String z(String text) {
        // Mask 1 keeps the default margin prefix "|".
        return StringsKt__IndentKt.trimMargin$default(text, null, 1, null);
    }
}
