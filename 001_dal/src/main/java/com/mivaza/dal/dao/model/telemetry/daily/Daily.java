/*
 * Describes one daily telemetry report from a unit. It carries a security token, the report
 * timestamp, time counters as shorts, event and reception counters, peak temperature, currents and
 * voltages, battery cycles and health, and the SMS count, and it is tied to a Unit and a Job. Its
 * finer readings live in a set of DailyTelemetryDataPacket objects, each of which points back to
 * its report through getDailyTelemetry.
 */
package com.mivaza.dal.dao.model.telemetry.daily;

import com.mivaza.dal.common.Entity;
import com.mivaza.dal.dao.model.device.Unit;
import com.mivaza.dal.dao.model.management.Job;

import java.util.Date;
import java.util.Set;

public interface Daily extends Entity {

    int getSecurityToken();

    void setSecurityToken(int securityToken);

    Unit getUnit();

    void setUnit(Unit unit);

    Job getJob();

    void setJob(Job job);

    Date getTelemetryTimeStamp();

    void setTelemetryTimeStamp(Date telemetryTimeStamp);

    short getCreditMinutes();

    void setCreditMinutes(short creditMinutes);

    short getOnTime();

    void setOnTime(short onTime);

    short getStandbyTime();

    void setStandbyTime(short standbyTime);

    short getNoReceptionTime();

    void setNoReceptionTime(short noReceptionTime);

    byte getCriticalEventsCounter();

    void setCriticalEventsCounter(byte criticalEventsCounter);

    byte getKeyPressCounter();

    void setKeyPressCounter(byte keyPressCounter);

    byte getAverageCellularReception();

    void setAverageCellularReception(byte averageCellularReception);

    short getCellularReceptionChangesSum();

    void setCellularReceptionChangesSum(short cellularReceptionChangesSum);

    byte getMaxTemperature();

    void setMaxTemperature(byte maxTemperature);

    short getChargingStatus();

    void setChargingStatus(short chargingStatus);

    byte getMaxCurrentPanel();

    void setMaxCurrentPanel(byte maxCurrentPanel);

    byte getMaxCurrentLoad();

    void setMaxCurrentLoad(byte maxCurrentLoad);

    byte getMaxCurrentBattery();

    void setMaxCurrentBattery(byte maxCurrentBattery);

    /**
     * Voltages are doubles while the matching currents above are bytes, so the currents are
     * limited to -128 to 127 and the voltages keep fractional values.
     */
    double getMaxVoltPanel();

    void setMaxVoltPanel(double maxVoltPanel);

    double getMaxVoltLoad();

    void setMaxVoltLoad(double maxVoltLoad);

    double getMaxVoltBattery();

    void setMaxVoltBattery(double maxVoltBattery);

    short getBatteryCycles();

    void setBatteryCycles(short batteryCycles);

    byte getStateOfHealth();

    void setStateOfHealth(byte stateOfHealth);

    byte getNumberOfSmsReceived();

    void setNumberOfSmsReceived(byte numberOfSmsReceived);

    /**
     * This set and each packet's getDailyTelemetry describe the same link from two sides; in the
     * packet entity that link is the required telemetry_id column.
     */
    Set<DailyTelemetryDataPacket> getDataPackets();

    void setDataPackets(Set<DailyTelemetryDataPacket> dataPackets);
}
