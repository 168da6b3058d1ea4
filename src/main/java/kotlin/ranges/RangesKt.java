package kotlin.ranges;

public final class RangesKt extends RangesKt___RangesKt {
    private RangesKt() {}

    public static long a(long value) {
        return RangesKt___RangesKt.coerceAtLeast(value, 0L);
    }

    public static int b(int value, int maximumValue) {
        // Throws IllegalArgumentException if maximumValue is negative; b(12, 10) gives 10, b(-3,
        // 10) gives 0.
        return RangesKt___RangesKt.coerceIn(value, 0, maximumValue);
    }

    public static int c(int value, IntRange range) {
        return RangesKt___RangesKt.coerceIn(value, range);
    }

    public static long d(long value, LongRange range) {
        return RangesKt___RangesKt.coerceIn(value, range);
    }

    public static IntProgression e(IntRange range, int step) {
        return RangesKt___RangesKt.step(range, step);
    }
}
