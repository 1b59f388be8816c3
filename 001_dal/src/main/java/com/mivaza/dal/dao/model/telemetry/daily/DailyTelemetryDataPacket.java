/*
 * One time window inside a daily report: panel generation, user load and state of charge as bytes,
 * the window's start and end, a partial-data flag, and the owning Daily.
 */
package com.mivaza.dal.dao.model.telemetry.daily;

import com.mivaza.dal.common.Entity;

import java.util.Date;

public interface DailyTelemetryDataPacket extends Entity {
    byte getPanelGeneratedPower();

    void setPanelGeneratedPower(byte generatedPower);

    byte getUserLoadPower();

    void setUserLoadPower(byte loadPower);

    byte getStateOfCharge();

    void setStateOfCharge(byte stateOfCharge);

    Date getStartTime();

    void setStartTime(Date startTime);

    Date getEndTime();

    void setEndTime(Date endTime);

    boolean isPartialData();

    void setPartialData(boolean partialData);

    Daily getDailyTelemetry();

    void setDailyTelemetry(Daily daily);
}
