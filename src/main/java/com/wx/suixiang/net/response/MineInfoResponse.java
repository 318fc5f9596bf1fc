/*
 * Carries everything the mine page draws, in one reply. The user block holds the message icon,
 * profile and account amounts; the menu block holds centre entries, invitation, share entries,
 * banners and bottom rows. All types are read-only holders nested to mirror the reply, so a
 * missing block becomes a null getter at that level, and each level must be checked before going
 * deeper. Flags such as redDotSign are text.
 */
package com.wx.suixiang.net.response;

import com.wx.suixiang.bean.ColorValueBean;

import java.util.List;

/**
 * Reply of the mine page request.
 */
public class MineInfoResponse extends BaseResponse {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    /**
     * Top of the payload; both halves are optional objects.
     */
    public static class DatasBean {

        /**
         * Null when the reply has no userInfo, so getDatas().getUserInfo().getInfo() needs a null
         * check at each step.
         */
        private UserInfoBean userInfo;
        private MenuBean menu;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public MenuBean getMenu() {
            return menu;
        }

        /**
         * Groups the three top-of-page blocks; each getter returns null when its block is absent.
         */
        public static class UserInfoBean {

            private MsgBean msg;
            private InfoBean info;
            private AccountBean account;

            public MsgBean getMsg() {
                return msg;
            }

            public InfoBean getInfo() {
                return info;
            }

            public AccountBean getAccount() {
                return account;
            }

            /**
             * Message icon of the top bar; redDotSign "1" shows the dot.
             */
            public static class MsgBean {

                private String picUrl;
                /**
                 * Text, so compare with "1".equals(...), which is false for null and for any other
                 * value.
                 */
                private String redDotSign;
                private String linkUrl;

                public String getPicUrl() {
                    return picUrl;
                }

                public String getRedDotSign() {
                    return redDotSign;
                }

                public String getLinkUrl() {
                    return linkUrl;
                }
            }

            /**
             * All profile fields are text, so a missing one reads null rather than a default.
             */
            public static class InfoBean {

                private String username;
                private String headurl;
                private String usercode;
                private String stLevelPicUrl;
                private String shareLevelPicUrl;
                private String userLinkUrl;

                public String getUsername() {
                    return username;
                }

                public String getHeadurl() {
                    return headurl;
                }

                public String getUsercode() {
                    return usercode;
                }

                public String getStLevelPicUrl() {
                    return stLevelPicUrl;
                }

                public String getShareLevelPicUrl() {
                    return shareLevelPicUrl;
                }

                public String getUserLinkUrl() {
                    return userLinkUrl;
                }
            }

            /**
             * Each amount comes with its own link: account with accountUrl, income with incomeUrl,
             * todayAccount with todayAccountUrl. Amounts are text, so any sum or comparison needs
             * parsing first; for example, "12.50" through Double.parseDouble gives 12.5.
             */
            public static class AccountBean {

                private String account;
                private String income;
                private String todayAccount;
                private String accountUrl;
                private String incomeUrl;
                private String todayAccountUrl;

                public String getAccount() {
                    return account;
                }

                public String getIncome() {
                    return income;
                }

                public String getTodayAccount() {
                    return todayAccount;
                }

                public String getAccountUrl() {
                    return accountUrl;
                }

                public String getIncomeUrl() {
                    return incomeUrl;
                }

                public String getTodayAccountUrl() {
                    return todayAccountUrl;
                }
            }
        }

        /**
         * Menus of the mine page: center needs 3 entries and share 4 to be shown.
         */
        public static class MenuBean {

            /**
             * Example: with three centre entries the row shows, and with two it does not. The size
             * check must treat a null list as empty.
             */
            private List<CenterBean> center;
            /**
             * A single object, not a list; null when the reply has no invitation entry.
             */
            private InvtBean invt;
            /**
             * Same rule as center but with four entries: a list of three leaves the share row
             * hidden.
             */
            private List<ShareBean> share;
            private List<BannerBean> banner;
            private List<BottomBean> bottom;

            public List<CenterBean> getCenter() {
                return center;
            }

            public InvtBean getInvt() {
                return invt;
            }

            public List<ShareBean> getShare() {
                return share;
            }

            public List<BannerBean> getBanner() {
                return banner;
            }

            public List<BottomBean> getBottom() {
                return bottom;
            }

            /**
             * One entry of the centre row, with picture, title and target link as text.
             */
            public static class CenterBean {

                private String picUrl;
                private String title;
                private String linkUrl;

                public String getPicUrl() {
                    return picUrl;
                }

                public String getTitle() {
                    return title;
                }

                public String getLinkUrl() {
                    return linkUrl;
                }
            }

            /**
             * Invitation entry; titleTip.color must be a colour string.
             */
            public static class InvtBean {

                private String picUrl;
                private String title;
                private String redDotSign;
                private String linkUrl;
                /**
                 * The only field here kept neither as text nor as a list: it is a ColorValueBean,
                 * null when the reply omits titleTip.
                 */
                private ColorValueBean titleTip;

                public String getPicUrl() {
                    return picUrl;
                }

                public String getTitle() {
                    return title;
                }

                public String getRedDotSign() {
                    return redDotSign;
                }

                public String getLinkUrl() {
                    return linkUrl;
                }

                public ColorValueBean getTitleTip() {
                    return titleTip;
                }
            }

            /**
             * Share entry; an empty linkUrl shares through the server with shareType.
             */
            public static class ShareBean {

                private String picUrl;
                private String title;
                /**
                 * Example: linkUrl "" takes the server share path with shareType. A null linkUrl
                 * gets the same path only if the emptiness check also accepts null.
                 */
                private String linkUrl;
                private String shareType;

                public String getPicUrl() {
                    return picUrl;
                }

                public String getTitle() {
                    return title;
                }

                public String getLinkUrl() {
                    return linkUrl;
                }

                public String getShareType() {
                    return shareType;
                }
            }

            /**
             * One banner: picture, link and opttype, the same three fields as
             * BottomMenuDataResponse.PopupBean but a separate type.
             */
            public static class BannerBean {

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

            /**
             * Bottom menu row; opentype "store" or "qq" is handled apart from linkUrl.
             */
            public static class BottomBean {

                private String picUrl;
                private String title;
                private String redDotSign;
                private String linkUrl;
                /**
                 * Example: "store" or "qq" is handled on its own path, while any other value,
                 * including null, leaves the row to linkUrl.
                 */
                private String opentype;

                public String getPicUrl() {
                    return picUrl;
                }

                public String getTitle() {
                    return title;
                }

                public String getRedDotSign() {
                    return redDotSign;
                }

                public String getLinkUrl() {
                    return linkUrl;
                }

                public String getOpentype() {
                    return opentype;
                }
            }
        }
    }
}
