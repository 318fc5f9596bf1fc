/*
 * Carries the sign share material: inner and outer pictures, share text, tip lines, and the layout
 * that places a QR code and the user code on the picture. All layout numbers arrive as text.
 */
package com.wx.suixiang.net.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the sign share request.
 */
public class UserSignShareResponse extends BaseResponse {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    /**
     * Layout of the share image: sizes are "w,h", positions "x,y", usercodeFontSize a number.
     */
    public static class DatasBean implements Serializable {

        private String inPicUrl;
        private String shareContent;
        private List<String> tipContent;
        private String outPicUrl;
        /**
         * Example: picSize "750,1334" split on ',' gives width 750 and height 1334; qrcodeSize is
         * read the same way.
         */
        private String picSize;
        private String qrcodeSize;
        /**
         * Example: qrcodePosition "40,600" gives x 40 and y 600; usercodePosition follows the same
         * form.
         */
        private String qrcodePosition;
        /**
         * A number in text, such as "28", so it must be parsed before use.
         */
        private String usercodeFontSize;
        private String usercodeColor;
        private String usercodePosition;

        public String getInPicUrl() {
            return inPicUrl;
        }

        public String getShareContent() {
            return shareContent;
        }

        public List<String> getTipContent() {
            return tipContent;
        }

        public String getOutPicUrl() {
            return outPicUrl;
        }

        public String getPicSize() {
            return picSize;
        }

        public String getQrcodeSize() {
            return qrcodeSize;
        }

        public String getQrcodePosition() {
            return qrcodePosition;
        }

        public String getUsercodeFontSize() {
            return usercodeFontSize;
        }

        public String getUsercodeColor() {
            return usercodeColor;
        }

        public String getUsercodePosition() {
            return usercodePosition;
        }
    }
}
