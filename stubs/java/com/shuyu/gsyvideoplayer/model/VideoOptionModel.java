// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served.
package com.shuyu.gsyvideoplayer.model;

/**
 * One player option: category, integer value and option name. The empty form carries no option.
 */
public class VideoOptionModel {
    public static final int VALUE_TYPE_INT = 0;
    public static final int VALUE_TYPE_STRING = 1;

    int category;
    int valueInt;
    String valueString;
    String name;
    int valueType = VALUE_TYPE_INT;

    public VideoOptionModel() {
    }

    public VideoOptionModel(int category, int valueInt, String name) {
        this.category = category;
        this.valueInt = valueInt;
        this.name = name;
        this.valueType = VALUE_TYPE_INT;
    }

    public VideoOptionModel(int category, String name, String valueString) {
        this.category = category;
        this.name = name;
        this.valueString = valueString;
        this.valueType = VALUE_TYPE_STRING;
    }

    public int getCategory() {
        return category;
    }

    public int getValueInt() {
        return valueInt;
    }

    public String getValueString() {
        return valueString;
    }

    public String getName() {
        return name;
    }

    public int getValueType() {
        return valueType;
    }
}
