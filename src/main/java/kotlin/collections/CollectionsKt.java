package kotlin.collections;

import com.selrevik.video.bean.parcel.Episode;
import com.selrevik.video.bean.parcel.ItemComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import kotlin.ExperimentalStdlibApi;
import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class CollectionsKt extends CollectionsKt___CollectionsKt {
    private CollectionsKt() {}

    public static void a(ArrayList list, Object[] elements) {
        CollectionsKt__MutableCollectionsKt.addAll(list, elements);
    }

    public static void b(Collection collection, Iterable iterable) {
        CollectionsKt__MutableCollectionsKt.addAll(collection, iterable);
    }

    public static void c(Collection collection, Sequence sequence) {
        CollectionsKt__MutableCollectionsKt.addAll(collection, sequence);
    }

    @PublishedApi
    public static int d(Iterable iterable) {
        // Gives the collection's size, or 10 when the iterable is not a Collection, as a capacity
        // hint.
        return CollectionsKt__IterablesKt.collectionSizeOrDefault(iterable, 10);
    }

    public static boolean e(Set set, Class element) {
        return CollectionsKt___CollectionsKt.contains(set, element);
    }

    public static List f(List list, int count) {
        // A negative count throws IllegalArgumentException; a count past the size yields an empty
        // list.
        return CollectionsKt___CollectionsKt.drop(list, count);
    }

    public static void g(Iterable iterable, ArrayList destination) {
        CollectionsKt___CollectionsKt.filterNotNullTo(iterable, destination);
    }

    public static int h(ArrayList list, Episode episode) {
        // Returns -1 when the episode is absent.
        return CollectionsKt___CollectionsKt.indexOf(list, episode);
    }

    public static Appendable i(List list, StringBuilder builder, String separator) {
        // Mask 124 defaults prefix, postfix, limit, truncated and transform, so only the separator
        // differs from joinTo's defaults.
        return CollectionsKt___CollectionsKt.joinTo$default(list, builder, separator, null, null, 0, null, null, 124, null);
    }

    public static String j(Collection collection, String separator, String prefix, String postfix, Function1 function, int mask) {
        // Limit 0 and null truncated apply unless mask sets 8 and 16; callers need those bits for
        // output without truncation.
        return CollectionsKt___CollectionsKt.joinToString$default(collection, separator, prefix, postfix, 0, null, function, mask, null);
    }

    @SinceKotlin(version = "1.4")
    public static Object k(List list, ItemComparator comparator) {
        // Returns null for an empty list; on ties the first maximal element is kept.
        return CollectionsKt___CollectionsKt.maxWithOrNull(list, comparator);
    }

    @SinceKotlin(version = "1.4")
    public static Comparable l(ArrayList list) {
        return CollectionsKt___CollectionsKt.minOrNull(list);
    }

    public static List m(List list, List elements) {
        return CollectionsKt___CollectionsKt.plus(list, elements);
    }

    public static void n(List list, Function1 function) {
        CollectionsKt__MutableCollectionsKt.removeAll(list, function);
    }

    @SinceKotlin(version = "1.4")
    @WasExperimental(markerClass = ExperimentalStdlibApi.class)
    public static Object o(ArrayList list) {
        // An empty list gives null instead of throwing.
        return CollectionsKt__MutableCollectionsKt.removeFirstOrNull(list);
    }

    public static void p(EnumSet set, Function1 function) {
        CollectionsKt__MutableCollectionsKt.retainAll(set, function);
    }

    public static List q(List list) {
        return CollectionsKt___CollectionsKt.reversed(list);
    }

    public static List r(Collection collection) {
        return CollectionsKt___CollectionsKt.sorted(collection);
    }

    public static List s(List list, Comparator comparator) {
        return CollectionsKt___CollectionsKt.sortedWith(list, comparator);
    }

    public static int[] t(List list) {
        return CollectionsKt___CollectionsKt.toIntArray(list);
    }
}
