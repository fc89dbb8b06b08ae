/*
 * Holds the status, description and task id of a submission, with plain accessors and a toString;
 * values are stored unchanged.
 */
package com.my.mylib.bizinterface.model;

public class SubmitResult {

    private String status;
    private String descinfo;
    private String taskId;

    public String getDescinfo() {
        return descinfo;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * taskId is printed without quotes, unlike status and descinfo.
     */
    @Override
    public String toString() {
        return "SubmitResult{" +
                "status='" + status + '\'' +
                ", descinfo='" + descinfo + '\'' +
                ", taskId=" + taskId +
                '}';
    }
}
