/*
 * Carries the whole start-up configuration in one reply: the menu version, three home-page floats,
 * scrolling hot entries, the cash tip, switches, bottom tabs, the latest app version, guide state,
 * sign days and task dialog pages. Every nested type is a read-only holder, so what the reply
 * omits stays null for objects and Strings and 0 for ints. Flags that are compared against "1" are
 * Strings, so a check must compare text, not numbers.
 */
package com.wx.suixiang.net.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the bottom menu (start-up configuration) request.
 */
public class BottomMenuDataResponse extends BaseResponse {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String artVidMenuVersion;
        /**
         * The three floats share one shape: RtFloatBean and LtFloatBean add nothing to
         * RbFloatBean, so one piece of code can render any of them.
         */
        private RbFloatBean rbFloat;
        private RtFloatBean rtFloat;
        private LtFloatBean ltFloat;
        /**
         * Null or empty when there are no hot entries; the order is the reply's order.
         */
        private List<ScrollHotQueryBean> scrollHotQuery;
        /**
         * A single tip object, null when the reply has no tx block.
         */
        private TxBean tx;
        private CtrlBean ctrl;
        /**
         * Article type ids kept as plain strings. This is null when the reply omits the list, so
         * it must be checked before iterating.
         */
        private List<String> cacheArtType;
        private MenuBean menu;
        private VersionBean version;
        private GuideBean guide;
        private List<SignsBean> signs;
        private List<PopupBean> popup;

        public String getArtVidMenuVersion() {
            return artVidMenuVersion;
        }

        public RbFloatBean getRbFloat() {
            return rbFloat;
        }

        public RtFloatBean getRtFloat() {
            return rtFloat;
        }

        public LtFloatBean getLtFloat() {
            return ltFloat;
        }

        public List<ScrollHotQueryBean> getScrollHotQuery() {
            return scrollHotQuery;
        }

        public TxBean getTx() {
            return tx;
        }

        public CtrlBean getCtrl() {
            return ctrl;
        }

        public List<String> getCacheArtType() {
            return cacheArtType;
        }

        public MenuBean getMenu() {
            return menu;
        }

        public VersionBean getVersion() {
            return version;
        }

        public GuideBean getGuide() {
            return guide;
        }

        public List<SignsBean> getSigns() {
            return signs;
        }

        public List<PopupBean> getPopup() {
            return popup;
        }

        /**
         * Bottom-right float of the home page; display "1" shows it.
         */
        public static class RbFloatBean implements Serializable {

            /**
             * Text, not a number: only "1" matches a "1".equals check, and any other value,
             * including null, does not.
             */
            private String display;
            private String picUrl;
            private String linkUrl;
            private String opttype;

            public String getDisplay() {
                return display;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getOpttype() {
                return opttype;
            }
        }

        /**
         * Top-right float of the home page; display "1" shows it.
         */
        public static class RtFloatBean extends RbFloatBean {
        }

        /**
         * Top-left float of the home page; display "1" shows it.
         */
        public static class LtFloatBean extends RbFloatBean {
        }

        /**
         * One scrolling hot entry of the home page; url is its picture.
         */
        public static class ScrollHotQueryBean implements Serializable {

            private String title;
            private String url;
            /**
             * Where a tap on the entry leads, kept apart from url, which holds the picture.
             */
            private String linkUrl;
            private String opttype;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getOpttype() {
                return opttype;
            }
        }

        /**
         * New-user cash tip; the part of tipMsg before its last '/' is highlighted.
         */
        public static class TxBean {

            /**
             * Example: in "Get 1 yuan/now" the last '/' is at index 10, so "Get 1 yuan" is the
             * highlighted part. With several slashes, as in "a/b/c", the highlight is "a/b".
             */
            private String tipMsg;
            private String linkUrl;
            private String tipBtn;

            public String getTipMsg() {
                return tipMsg;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getTipBtn() {
                return tipBtn;
            }
        }

        /**
         * Switches; exitPopup "1" enables the exit dialog.
         */
        public static class CtrlBean {

            private String search;
            private String comment;
            private String exitPopup;

            public String getSearch() {
                return search;
            }

            public String getComment() {
                return comment;
            }

            public String getExitPopup() {
                return exitPopup;
            }
        }

        /**
         * Bottom tabs; highlight 1 shows the centre tab of list[highlightIndex].
         */
        public static class MenuBean {

            private List<MenuInfoBean> list;
            /**
             * An int, so an absent value reads 0, meaning no centre tab.
             */
            private int highlight;
            /**
             * Example: with five tabs and highlight 1, highlightIndex 2 picks list.get(2), the
             * third tab. The index must be below list.size(), or the lookup throws
             * IndexOutOfBoundsException.
             */
            private int highlightIndex;

            public List<MenuInfoBean> getList() {
                return list;
            }

            public int getHighlight() {
                return highlight;
            }

            public int getHighlightIndex() {
                return highlightIndex;
            }

            public static class MenuInfoBean {

                private String url;
                private String bpic;

                public String getUrl() {
                    return url;
                }

                public String getBpic() {
                    return bpic;
                }
            }
        }

        /**
         * Latest app version; version and force are numbers in text.
         */
        public static class VersionBean {

            /**
             * Both version and force arrive as text. Turning them into ints with Integer.parseInt
             * throws NumberFormatException on null or non-digit text, so a missing version block
             * must be checked first.
             */
            private String version;
            private String message;
            private String newapkpath;
            private String force;

            public String getVersion() {
                return version;
            }

            public String getMessage() {
                return message;
            }

            public String getNewapkpath() {
                return newapkpath;
            }

            public String getForce() {
                return force;
            }
        }

        /**
         * New-user guide state.
         */
        public static class GuideBean {

            /**
             * The guide values are ints, so absent ones read 0; stUrl is the only text field.
             */
            private int xrhb;
            private int fxst;
            private int fxwz;
            private String stUrl;

            public int getXrhb() {
                return xrhb;
            }

            public int getFxst() {
                return fxst;
            }

            public int getFxwz() {
                return fxwz;
            }

            public String getStUrl() {
                return stUrl;
            }
        }

        /**
         * One day of the sign dialog; check 1 means signed.
         */
        public static class SignsBean implements Serializable {

            /**
             * An absent check reads 0, meaning not signed; gold and day stay as text.
             */
            private int check;
            private String gold;
            private String day;

            public int getCheck() {
                return check;
            }

            public String getGold() {
                return gold;
            }

            public String getDay() {
                return day;
            }
        }

        /**
         * One page of the new-user task dialog.
         */
        public static class PopupBean {

            /**
             * Same three fields as RbFloatBean minus display, but a separate type, so it cannot be
             * passed where a float is expected.
             */
            private String picUrl;
            private String linkUrl;
            private String opttype;

            public String getPicUrl() {
                return picUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getOpttype() {
                return opttype;
            }
        }
    }
}
