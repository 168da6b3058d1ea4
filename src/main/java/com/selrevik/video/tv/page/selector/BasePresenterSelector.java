/*
 * Chooses a Presenter for each item by its class. It first looks for an exact item-class
 * registration, then for row presenters registered for ListRow. With one row presenter registered,
 * that one serves every ListRow. With several, the choice is keyed by the class of the presenter
 * that the row's own adapter picks for the row, walking up superclasses until a match. Each
 * registered presenter is also kept once in a list returned by getPresenters.
 */
package com.selrevik.video.tv.page.selector;

import androidx.collection.ArrayMap;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import com.selrevik.video.tv.page.presenter.BaseListRowPresenter;

import java.util.ArrayList;

public class BasePresenterSelector extends PresenterSelector {
    public final ArrayList<Presenter> presenters = new ArrayList<>();
    public final ArrayMap<Class<?>, ArrayMap<Class<?>, Presenter>> presentersByRowClass = new ArrayMap<>();
    public final ArrayMap<Class<?>, Presenter> presentersByItemClass = new ArrayMap<>();

    /**
     * 注册指定 rowClass 的特定 presenter
     */
    public final void addRowPresenter(BaseListRowPresenter rowPresenter, Class<?> rowClass) {
        // All row presenters go under the ListRow key whatever rowClass is given; rowClass is only
        // the key inside that inner map. Registering the same rowClass again replaces the earlier
        // presenter in the map, but the earlier presenter stays in the presenters list.
        ArrayMap<Class<?>, Presenter> presenters = presentersByRowClass.get(ListRow.class);
        if (presenters == null) {
            presenters = new ArrayMap<>();
        }
        presenters.put(rowClass, rowPresenter);
        presentersByRowClass.put(ListRow.class, presenters);
        if (!this.presenters.contains(rowPresenter)) {
            this.presenters.add(rowPresenter);
        }
    }

    /**
     * 注册指定 itemClass 的特定 presenter
     */
    public final void addItemPresenter(Class<?> itemClass, Presenter presenter) {
        presentersByItemClass.put(itemClass, presenter);
        if (!presenters.contains(presenter)) {
            presenters.add(presenter);
        }
    }

    @Override
    public final Presenter getPresenter(Object item) {
        // Lookups use the exact runtime class, so a subclass of ListRow or of a registered item
        // class finds no entry here.
        Class<?> itemClass = item.getClass();

        // 是否有特定的 presenter
        Presenter presenter = presentersByItemClass.get(itemClass);
        if (presenter != null) {
            return presenter;
        }

        // 是否有特定 rowClass 的 presenter
        ArrayMap<Class<?>, Presenter> presentersByRowClass = this.presentersByRowClass.get(itemClass);
        if (presentersByRowClass != null) {
            int presenterNum = presentersByRowClass.size();
            if (presenterNum == 1) {
                return presentersByRowClass.valueAt(0);
            } else if (presenterNum > 1) {
                if (!(item instanceof ListRow)) throw new NullPointerException("presenter == null, please add presenter to PresenterSelector");
                ListRow listRow = (ListRow) item;
                // For example, if the adapter picks a subclass of a registered presenter and that
                // subclass has no entry of its own, the loop next tries its parent class and stops
                // at the first registered class.
                Class<?> presenterClass = listRow.getAdapter().getPresenter(listRow).getClass();
                do {
                    presenter = presentersByRowClass.get(presenterClass);
                    presenterClass = presenterClass.getSuperclass();
                } while (presenter == null && presenterClass != null);
            }
        }
        if (null == presenter) {
            throw new NullPointerException("presenter == null, item = " + item);
        }
        return presenter;
    }

    @Override
    public final Presenter[] getPresenters() {
        return presenters.toArray(new Presenter[0]);
    }
}
