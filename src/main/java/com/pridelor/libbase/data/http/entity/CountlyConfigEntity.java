package com.pridelor.libbase.data.http.entity;

/**
 * The statistics server's switches: whether events, and page views, are reported.
 */
public class CountlyConfigEntity {
    private boolean report = true;
    private boolean reportPage = true;

    public boolean isReport() {
        return report;
    }

    public boolean isReportPage() {
        return reportPage;
    }

    @Override
    public String toString() {
        return "CountlyConfigEntity{report=" + report + ", reportPage=" + reportPage + "}";
    }
}
