/*
 * Carries the welfare task page after decryption: a top block with list time, today's amount and a
 * description, then the task rows. It does not extend BaseResponse, so there is no ret here.
 */
package com.wx.suixiang.net.response;

import java.util.List;

/**
 * Decrypted body of the welfare task list reply.
 */
public class UserFuliTaskListResponse {

    private TopBean top;
    private List<TaskListBean> taskList;

    public TopBean getTop() {
        return top;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public static class TopBean {

        /**
         * Text, the same type as listtime in the click reply.
         */
        private String listtime;
        private String todayAcount;
        private String topDesc;

        public String getListtime() {
            return listtime;
        }

        public String getTodayAcount() {
            return todayAcount;
        }

        public String getTopDesc() {
            return topDesc;
        }
    }

    /**
     * One task; taskurl receives the click report. rewardtype 0 pays coins, else cash.
     */
    public static class TaskListBean {

        private String pid;
        private String taskurl;
        private String name;
        private int reward;
        /**
         * An absent rewardtype reads 0, so such a task counts as paying coins.
         */
        private int rewardtype;
        /**
         * successnum and turnindex are ints here but text in the billing reply, so matching a row
         * against that reply needs parsing.
         */
        private int successnum;
        private int turnindex;

        public String getPid() {
            return pid;
        }

        public String getTaskurl() {
            return taskurl;
        }

        public String getName() {
            return name;
        }

        public int getReward() {
            return reward;
        }

        public int getRewardtype() {
            return rewardtype;
        }

        public int getSuccessnum() {
            return successnum;
        }

        public int getTurnindex() {
            return turnindex;
        }
    }
}
