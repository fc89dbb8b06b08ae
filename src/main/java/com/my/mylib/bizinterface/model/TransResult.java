/*
 * Holds a status, a description and a list of per-task results; each ResultBean carries a user id,
 * task id, status, file path and text. Accessors store and return values unchanged, and the outer
 * toString prints each result through ResultBean.toString.
 */
package com.my.mylib.bizinterface.model;

import java.util.List;

public class TransResult {

    private String status;
    private String descinfo;
    /**
     * This may be null if it was never set. getResult hands back this same list, so callers edit
     * the stored list directly.
     */
    private List<ResultBean> result;

    public String getDescinfo() {
        return descinfo;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A null result list prints as null; otherwise each ResultBean prints in list order.
     */
    @Override
    public String toString() {
        return "TransResult{" +
                "status='" + status + '\'' +
                ", descinfo='" + descinfo + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * A task's status is kept apart from the outer status, and nothing links or checks the two.
     */
    public static class ResultBean {

        private String userid;
        private String taskid;
        private String status;
        private String filepath;
        private String text;

        public String getFilepath() {
            return filepath;
        }

        public String getStatus() {
            return status;
        }

        public String getTaskid() {
            return taskid;
        }

        public String getText() {
            return text;
        }

        public String getUserid() {
            return userid;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        /**
         * All five fields print inside quotes, so a null shows as 'null'.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "userid='" + userid + '\'' +
                    ", taskid='" + taskid + '\'' +
                    ", status='" + status + '\'' +
                    ", filepath='" + filepath + '\'' +
                    ", text='" + text + '\'' +
                    '}';
        }
    }
}
