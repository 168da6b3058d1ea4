/*
 * Wraps one list of Content.DataBean.WidgetsBean items; the setter keeps the passed reference, and
 * the list stays null until set.
 */
package com.selrevik.video.tv.bean;

import java.util.List;

public class TypeSeven {
    private List<Content.DataBean.WidgetsBean> widgetsBeanList;

    public List<Content.DataBean.WidgetsBean> getWidgetsBeanList() {
        return widgetsBeanList;
    }

    public void setWidgetsBeanList(List<Content.DataBean.WidgetsBean> widgetsBeanList) {
        this.widgetsBeanList = widgetsBeanList;
    }
}
