/*
 * Describes the two lines of the exit dialog, done and predict, and which span of each is
 * highlighted. The outer reply adds no field of its own to BaseResponse.
 */
package com.wx.suixiang.net.response;

/**
 * Reply of the exit dialog request; the *Idx values mark the highlighted part of done and
 * predict (0 and 0 for none).
 */
public class ExitDialogResponse extends BaseResponse {

    public static class DatasBean {

        private String done;
        private String predict;
        /**
         * Indexes are char positions into done. Absent ones read 0, which counts as no highlight,
         * and they only make sense within that string's length.
         */
        private int doneNumStIdx;
        private int doneNumEndIdx;
        private int predictNumStIdx;
        private int predictNumEndIdx;

        public String getDone() {
            return done;
        }

        public String getPredict() {
            return predict;
        }

        public int getDoneNumStIdx() {
            return doneNumStIdx;
        }

        public int getDoneNumEndIdx() {
            return doneNumEndIdx;
        }

        public int getPredictNumStIdx() {
            return predictNumStIdx;
        }

        public int getPredictNumEndIdx() {
            return predictNumEndIdx;
        }
    }
}
