package com.pridelor.libbase.http.entity;

/**
 * The operating mode from the vendor API (/ad/operation/model): "trial" gives a free trial that
 * starts at experienceStartTime and lasts experienceTime (both in seconds).
 */
public class OperationModelEntity {
    private String operatingModel;
    private long experienceStartTime;
    private long experienceTime;

    public String getOperatingModel() {
        return operatingModel;
    }

    public long getExperienceStartTime() {
        return experienceStartTime;
    }

    public long getExperienceTime() {
        return experienceTime;
    }

    @Override
    public String toString() {
        return "OperationModelEntity{operatingModel=" + operatingModel + ", experienceStartTime=" + experienceStartTime
                + ", experienceTime=" + experienceTime + "}";
    }
}
