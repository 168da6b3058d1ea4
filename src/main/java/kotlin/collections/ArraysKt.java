package kotlin.collections;

import kotlin.SinceKotlin;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.channels.b;
import kotlinx.coroutines.internal.s_2;

public final class ArraysKt extends ArraysKt___ArraysKt {
    private ArraysKt() {}

    @SinceKotlin(version = "1.3")
    public static void a(int[] source, int[] destination, int destinationOffset, int startIndex, int endIndex) {
        ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    @SinceKotlin(version = "1.3")
    public static void b(long[] source, long[] destination, int destinationOffset, int startIndex, int endIndex) {
        ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    @SinceKotlin(version = "1.3")
    public static void c(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex) {
        ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    @SinceKotlin(version = "1.3")
    public static void d(short[] source, short[] destination, int destinationOffset, int startIndex, int endIndex) {
        ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    /**
     * mask is the default-argument bitmask: 2 defaults destinationOffset to 0, 4 startIndex to 0,
     * 8 endIndex to the source size.
     */
    public static void e(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex, int mask) {
        ArraysKt___ArraysJvmKt.copyInto$default(source, destination, destinationOffset, startIndex, endIndex, mask, null);
    }

    public static void f(Object[] array, int fromIndex, int toIndex) {
        ArraysKt___ArraysJvmKt.fill(array, b.a, fromIndex, toIndex);
    }

    public static void g(Object[] array, s_2 element) {
        // Mask 6 defaults fromIndex and toIndex, so the passed zeros are ignored and the whole
        // array is filled.
        ArraysKt___ArraysJvmKt.fill$default(array, element, 0, 0, 6, null);
    }

    public static void h(Object[] array, StringBuilder builder, Function1 function) {
        // Mask 50 keeps the default ", " separator and no limit; transformed elements a and b
        // append "<a, b>".
        ArraysKt___ArraysKt.joinTo$default(array, builder, null, "<", ">", 0, null, function, 50, null);
    }

    public static String i(Object[] array) {
        return ArraysKt___ArraysKt.joinToString$default(array, "-", null, null, 0, null, null, 62, null);
    }
}
