/*
 * Data-binding mapper with no layouts of its own: it lists the base-adapters mapper as its one
 * dependency, maps every tag to layout id 0 through an empty map, and knows only binding id 0,
 * named "_all". Both getDataBinder overloads check whether a view tag is required and then return
 * null for any layout id.
 */
package com.selrevik.framework;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Layout ids whose root view must carry a tag, mapped to a nonzero flag; nothing is put here,
     * so get() returns the default 0 and the tag checks below never throw.
     */
    public static final SparseIntArray tagRequired = new SparseIntArray(0);

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        final List<DataBinderMapper> dynamics = new ArrayList<DataBinderMapper>(1);
        // The list is sized for exactly one dependency.
        dynamics.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dynamics;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0; returning the map lookup directly would unbox
        // null and throw.
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = LayoutIds.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int id) {
        // SparseArray.get gives null for every id except 0.
        return BrIds.brIds.get(id);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view,
                                         int layoutId) {
        // Throws only when a layout flagged in tagRequired reaches an untagged view; otherwise
        // falls through to null.
        if (tagRequired.get(layoutId) > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
                                         int layoutId) {
        // A null or empty array returns null before views[0] is read, which would otherwise throw.
        if (views == null || views.length == 0) {
            return null;
        }
        if (tagRequired.get(layoutId) > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    public static final class LayoutIds {
        public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
    }

    public static final class BrIds {
        public static final SparseArray<String> brIds = new SparseArray<String>(1);

        static {
            brIds.put(0, "_all");
        }
    }
}
