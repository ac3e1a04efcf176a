/*
 * Plain holder for order settings: delivery and order time windows plus the system time, all as
 * strings, with step and lastdays as floats and payDuration as an int. Nothing is parsed or
 * validated here, so callers must parse the time strings before comparing them.
 */
package com.calnorio.apps.android.yclp.model.me;

/**
 * Order-time settings (delivery slots, pay time limit) kept in SystemContext.
 */
public class OrderConfigModel {

    private String deliveryStartTime;
    private String deliveryEndTime;
    private String startTime;
    private String endTime;
    /**
     * Arrives together with the time windows, so the windows can be compared against a clock from
     * the same source rather than the device clock.
     */
    private String systemTime;
    /**
     * step and lastdays are floats, so callers turning them into counts must round or truncate
     * them; for example, casting 1.5 to int gives 1.
     */
    private float step;
    private float lastdays;
    /**
     * A bare int whose unit is not fixed in this class, so callers must agree on the unit before
     * computing a payment deadline from it.
     */
    private int payDuration;

    public String getDeliveryStartTime() {
        return deliveryStartTime;
    }

    public void setDeliveryStartTime(String deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
    }

    public String getDeliveryEndTime() {
        return deliveryEndTime;
    }

    public void setDeliveryEndTime(String deliveryEndTime) {
        this.deliveryEndTime = deliveryEndTime;
    }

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

    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public float getStep() {
        return step;
    }

    public void setStep(float step) {
        this.step = step;
    }

    public float getLastdays() {
        return lastdays;
    }

    public void setLastdays(float lastdays) {
        this.lastdays = lastdays;
    }

    public int getPayDuration() {
        return payDuration;
    }

    public void setPayDuration(int payDuration) {
        this.payDuration = payDuration;
    }
}
