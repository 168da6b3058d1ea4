package com.selrevik.video.tv.bean;

/**
 * A content page; only its widget item type is read, by the TypeN content presenters.
 */
public class Content {

    public static class DataBean {

        /**
         * One tile: its image url, name, description and whether it is shown as a big picture.
         */
        public static class WidgetsBean {
            /**
             * Nothing in this class sets these fields, so they stay null or false unless filled by
             * reflection.
             */
            private String url;
            private String name;
            private String desc;
            private boolean bigPic;

            public String getUrl() {
                return url;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public boolean isBigPic() {
                return bigPic;
            }
        }
    }
}
