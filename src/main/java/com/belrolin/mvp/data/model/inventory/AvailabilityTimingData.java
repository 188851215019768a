package com.belrolin.mvp.data.model.inventory;

/**
 * One availability slot of an item, start and end as "HH:mm".
 */
public class AvailabilityTimingData {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
