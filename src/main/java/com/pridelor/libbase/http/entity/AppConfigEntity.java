/*
 * Data holder for the app/config answer: update text and flags, an unFlow flag, three int
 * intervals, a hidesSwitch string and an ICP code. Only unFlow and hidesSwitch have setters, so
 * those two can be changed on the client after parsing. Every other field keeps its parsed value,
 * or the Java default (false, 0, null) when the answer leaves it out.
 */
package com.pridelor.libbase.http.entity;

/**
 * The app config from the vendor API (app/config): update notice, hidden functions, ad intervals.
 */
public class AppConfigEntity {
    private String updateDesc;
    private boolean forceUpdate;
    private boolean updateStatus;
    private boolean unFlow;
    private int intervals;
    private int twoStageInterval;
    private int saveInterval;
    private String hidesSwitch;
    private String icpCode;

    public String getUpdateDesc() {
        return updateDesc;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isUpdateStatus() {
        return updateStatus;
    }

    public boolean isUnFlow() {
        return unFlow;
    }

    public void setUnFlow(boolean unFlow) {
        this.unFlow = unFlow;
    }

    public int getIntervals() {
        return intervals;
    }

    public int getTwoStageInterval() {
        return twoStageInterval;
    }

    public int getSaveInterval() {
        return saveInterval;
    }

    public String getHidesSwitch() {
        return hidesSwitch;
    }

    public void setHidesSwitch(String hidesSwitch) {
        this.hidesSwitch = hidesSwitch;
    }

    public String getIcpCode() {
        return icpCode;
    }

    @Override
    public String toString() {
        // Logs only four fields; updateDesc, unFlow, twoStageInterval, saveInterval and icpCode
        // never appear in log output.
        return "AppConfigEntity{updateStatus=" + updateStatus + ", forceUpdate=" + forceUpdate
                + ", hidesSwitch=" + hidesSwitch + ", intervals=" + intervals + "}";
    }
}
