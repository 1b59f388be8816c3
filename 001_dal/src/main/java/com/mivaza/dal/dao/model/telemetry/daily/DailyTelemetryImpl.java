/*
 * JPA entity for one row of daily_telemetry: a unit's daily counters, times and peak readings,
 * linked to a required unit, an optional job and a set of data packets. The mapping annotations
 * sit on the getters, and several getters use names that differ from their fields. The equals,
 * hashCode and toString methods cover all of the class's fields, and equals and hashCode also
 * include the superclass state. The repository queries this entity by its unit and by the
 * telemetryTimeStamp property.
 */
package com.mivaza.dal.dao.model.telemetry.daily;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.mivaza.dal.common.BasicEntityImpl;
import com.mivaza.dal.dao.model.device.Unit;
import com.mivaza.dal.dao.model.device.UnitImpl;
import com.mivaza.dal.dao.model.management.Job;
import com.mivaza.dal.dao.model.management.JobImpl;

import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity
@Table(name = "daily_telemetry")
public class DailyTelemetryImpl extends BasicEntityImpl implements Daily {
    /**
     * Stored in the security_token column and reached only through getSecurityToken and
     * setSecurityToken.
     */
    private int messageIv;
    /**
     * Required association: the unit_id column is not nullable, so a unit must be set before the
     * entity is flushed.
     */
    private Unit unit;
    /**
     * Optional association; a null value leaves job_id empty.
     */
    private Job job;
    private Date telemetryTimeStamp;
    /**
     * The numeric fields are primitives, so they are never null and persist as 0 when no setter
     * was called. This suits their not-null columns.
     */
    private short creditMinutes;
    private short onTime;
    private short standbyTime;
    private short noReceptionTime;
    /**
     * Byte fields hold -128 to 127, so a count of 200 narrowed into one is stored as -56.
     */
    private byte criticalEventsCount;
    private byte keyPressCount;
    private byte averageCellularReception;
    private short cellularReceptionChangesSum;
    private byte maxTemperature;
    private short chargingStatus;
    private byte maxCurrentPanel;
    private byte maxCurrentLoad;
    private byte maxCurrentBattery;
    private double maxVoltPanel;
    private double maxVoltLoad;
    private double maxVoltBattery;
    private short batteryCycles;
    private byte stateOfHealth;
    private byte numberOfSmsReceived;
    /**
     * Inverse side of the packet relation: each packet's dailyTelemetry reference decides which
     * row its foreign key points to.
     */
    private Set<DailyTelemetryDataPacket> dataPackets;

    @Column(name = "security_token", nullable = false)
    public int getSecurityToken() {
        return messageIv;
    }

    public void setSecurityToken(int messageIv) {
        this.messageIv = messageIv;
    }

    /**
     * The unit is loaded lazily by a separate SELECT on first access, and optional = false rejects
     * a missing unit.
     */
    @ManyToOne(targetEntity = UnitImpl.class, fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "unit_id", nullable = false)
    @Fetch(FetchMode.SELECT)
    public Unit getUnit() {
        return unit;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    /**
     * Nullable and lazily loaded through its own SELECT.
     */
    @ManyToOne(targetEntity = JobImpl.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "job_id", nullable = true)
    @Fetch(FetchMode.SELECT)
    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    /**
     * The repository's range query names this property as "telemetryTimeStamp", so renaming it
     * breaks that filter.
     */
    @Column(name = "telemetry_time_stamp", nullable = false)
    public Date getTelemetryTimeStamp() {
        return telemetryTimeStamp;
    }

    public void setTelemetryTimeStamp(Date timeStamp) {
        this.telemetryTimeStamp = timeStamp;
    }

    @Column(name = "credit_minutes", nullable = false)
    public short getCreditMinutes() {
        return creditMinutes;
    }

    public void setCreditMinutes(short creditMinutes) {
        this.creditMinutes = creditMinutes;
    }

    @Column(name = "on_time", nullable = false)
    public short getOnTime() {
        return onTime;
    }

    public void setOnTime(short onTime) {
        this.onTime = onTime;
    }

    @Column(name = "standby_time", nullable = false)
    public short getStandbyTime() {
        return standbyTime;
    }

    public void setStandbyTime(short standbyTime) {
        this.standbyTime = standbyTime;
    }

    @Column(name = "no_reception_time", nullable = false)
    public short getNoReceptionTime() {
        return noReceptionTime;
    }

    public void setNoReceptionTime(short noReceptionTime) {
        this.noReceptionTime = noReceptionTime;
    }

    /**
     * The column and getter say "counter", while the field says "Count". toString prints the field
     * name.
     */
    @Column(name = "critical_events_counter", nullable = false)
    public byte getCriticalEventsCounter() {
        return criticalEventsCount;
    }

    public void setCriticalEventsCounter(byte criticalEventsCounter) {
        this.criticalEventsCount = criticalEventsCounter;
    }

    @Column(name = "key_press_counter", nullable = false)
    public byte getKeyPressCounter() {
        return keyPressCount;
    }

    public void setKeyPressCounter(byte keyPressCounter) {
        this.keyPressCount = keyPressCounter;
    }

    @Column(name = "average_cellular_reception", nullable = false)
    public byte getAverageCellularReception() {
        return averageCellularReception;
    }

    public void setAverageCellularReception(byte averageCellularReception) {
        this.averageCellularReception = averageCellularReception;
    }

    @Column(name = "cellular_reception_changes", nullable = false)
    public short getCellularReceptionChangesSum() {
        return cellularReceptionChangesSum;
    }

    public void setCellularReceptionChangesSum(short cellularReceptionChangesSum) {
        this.cellularReceptionChangesSum = cellularReceptionChangesSum;
    }

    @Column(name = "max_temperature", nullable = false)
    public byte getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(byte maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    @Column(name = "charging_status", nullable = false)
    public short getChargingStatus() {
        return chargingStatus;
    }

    public void setChargingStatus(short chargingStatus) {
        this.chargingStatus = chargingStatus;
    }

    @Column(name = "max_current_panel", nullable = false)
    public byte getMaxCurrentPanel() {
        return maxCurrentPanel;
    }

    public void setMaxCurrentPanel(byte maxCurrentPanel) {
        this.maxCurrentPanel = maxCurrentPanel;
    }

    @Column(name = "max_current_load", nullable = false)
    public byte getMaxCurrentLoad() {
        return maxCurrentLoad;
    }

    public void setMaxCurrentLoad(byte maxCurrentLoad) {
        this.maxCurrentLoad = maxCurrentLoad;
    }

    @Column(name = "max_current_battery", nullable = false)
    public byte getMaxCurrentBattery() {
        return maxCurrentBattery;
    }

    public void setMaxCurrentBattery(byte maxCurrentBattery) {
        this.maxCurrentBattery = maxCurrentBattery;
    }

    /**
     * The voltage peaks are doubles, which equals compares with Double.compare rather than ==.
     */
    @Column(name = "max_volt_panel", nullable = false)
    public double getMaxVoltPanel() {
        return maxVoltPanel;
    }

    public void setMaxVoltPanel(double maxVoltPanel) {
        this.maxVoltPanel = maxVoltPanel;
    }

    @Column(name = "max_volt_load", nullable = false)
    public double getMaxVoltLoad() {
        return maxVoltLoad;
    }

    public void setMaxVoltLoad(double maxVoltLoad) {
        this.maxVoltLoad = maxVoltLoad;
    }

    @Column(name = "max_volt_battery", nullable = false)
    public double getMaxVoltBattery() {
        return maxVoltBattery;
    }

    public void setMaxVoltBattery(double maxVoltBattery) {
        this.maxVoltBattery = maxVoltBattery;
    }

    @Column(name = "battery_cycles", nullable = false)
    public short getBatteryCycles() {
        return batteryCycles;
    }

    public void setBatteryCycles(short batteryCycles) {
        this.batteryCycles = batteryCycles;
    }

    @Column(name = "state_of_health", nullable = false)
    public byte getStateOfHealth() {
        return stateOfHealth;
    }

    public void setStateOfHealth(byte stateOfHealth) {
        this.stateOfHealth = stateOfHealth;
    }

    @Column(name = "number_of_sms_received", nullable = false)
    public byte getNumberOfSmsReceived() {
        return numberOfSmsReceived;
    }

    public void setNumberOfSmsReceived(byte numberOfSmsReceived) {
        this.numberOfSmsReceived = numberOfSmsReceived;
    }

    /**
     * Loaded eagerly but with a second SELECT, so fetching one Daily also queries its packets.
     * CascadeType.ALL saves, updates and deletes packets together with this record.
     */
    @OneToMany(fetch = FetchType.EAGER, targetEntity = DailyTelemetryDataPacketImpl.class, mappedBy = "dailyTelemetry")
    @Fetch(value = FetchMode.SELECT)
    @Cascade(value = CascadeType.ALL)
    public Set<DailyTelemetryDataPacket> getDataPackets() {
        return dataPackets;
    }

    /**
     * Replaces the whole set reference. The packets must still point back through dailyTelemetry,
     * because this side does not own the link.
     */
    public void setDataPackets(Set<DailyTelemetryDataPacket> telemetryDataPackets) {
        this.dataPackets = telemetryDataPackets;
    }

    /**
     * Checks identity first, then requires the exact same runtime class, so an instance of a
     * subclass never equals this class. Then it checks superclass equality, then every field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        DailyTelemetryImpl that = (DailyTelemetryImpl) o;
        // Double.compare treats NaN as equal to NaN but 0.0 as different from -0.0, so records
        // that differ only by maxVoltPanel 0.0 versus -0.0 are unequal.
        return getSecurityToken() == that.getSecurityToken() &&
                getCreditMinutes() == that.getCreditMinutes() &&
                getOnTime() == that.getOnTime() &&
                getStandbyTime() == that.getStandbyTime() &&
                getNoReceptionTime() == that.getNoReceptionTime() &&
                criticalEventsCount == that.criticalEventsCount &&
                keyPressCount == that.keyPressCount &&
                getAverageCellularReception() == that.getAverageCellularReception() &&
                getCellularReceptionChangesSum() == that.getCellularReceptionChangesSum() &&
                getMaxTemperature() == that.getMaxTemperature() &&
                getChargingStatus() == that.getChargingStatus() &&
                getMaxCurrentPanel() == that.getMaxCurrentPanel() &&
                getMaxCurrentLoad() == that.getMaxCurrentLoad() &&
                getMaxCurrentBattery() == that.getMaxCurrentBattery() &&
                Double.compare(that.getMaxVoltPanel(), getMaxVoltPanel()) == 0 &&
                Double.compare(that.getMaxVoltLoad(), getMaxVoltLoad()) == 0 &&
                Double.compare(that.getMaxVoltBattery(), getMaxVoltBattery()) == 0 &&
                getBatteryCycles() == that.getBatteryCycles() &&
                getStateOfHealth() == that.getStateOfHealth() &&
                getNumberOfSmsReceived() == that.getNumberOfSmsReceived() &&
                Objects.equal(getUnit(), that.getUnit()) &&
                Objects.equal(getJob(), that.getJob()) &&
                Objects.equal(telemetryTimeStamp, that.telemetryTimeStamp) &&
                Objects.equal(getDataPackets(), that.getDataPackets());
    }

    /**
     * Hashes the same fields that equals compares, which keeps equal objects on equal hashes.
     * Changing any field after adding the entity to a hash set changes its hash, and the set can
     * no longer find it.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(
                super.hashCode(),
                getSecurityToken(),
                getUnit(),
                getJob(),
                telemetryTimeStamp,
                getCreditMinutes(),
                getOnTime(),
                getStandbyTime(),
                getNoReceptionTime(),
                criticalEventsCount,
                keyPressCount,
                getAverageCellularReception(),
                getCellularReceptionChangesSum(),
                getMaxTemperature(),
                getChargingStatus(),
                getMaxCurrentPanel(),
                getMaxCurrentLoad(),
                getMaxCurrentBattery(),
                getMaxVoltPanel(),
                getMaxVoltLoad(),
                getMaxVoltBattery(),
                getBatteryCycles(),
                getStateOfHealth(),
                getNumberOfSmsReceived(),
                getDataPackets());
    }

    /**
     * Prints the raw fields, including the unit, job and packet set through their own toString
     * calls. It uses the field name messageIv rather than securityToken.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("messageIv", messageIv)
                .add("unit", unit)
                .add("job", job)
                .add("telemetryTimeStamp", telemetryTimeStamp)
                .add("creditMinutes", creditMinutes)
                .add("onTime", onTime)
                .add("standbyTime", standbyTime)
                .add("noReceptionTime", noReceptionTime)
                .add("criticalEventsCount", criticalEventsCount)
                .add("keyPressCount", keyPressCount)
                .add("averageCellularReception", averageCellularReception)
                .add("cellularReceptionChangesSum", cellularReceptionChangesSum)
                .add("maxTemperature", maxTemperature)
                .add("chargingStatus", chargingStatus)
                .add("maxCurrentPanel", maxCurrentPanel)
                .add("maxCurrentLoad", maxCurrentLoad)
                .add("maxCurrentBattery", maxCurrentBattery)
                .add("maxVoltPanel", maxVoltPanel)
                .add("maxVoltLoad", maxVoltLoad)
                .add("maxVoltBattery", maxVoltBattery)
                .add("batteryCycles", batteryCycles)
                .add("stateOfHealth", stateOfHealth)
                .add("numberOfSmsReceived", numberOfSmsReceived)
                .add("dataPackets", dataPackets)
                .toString();
    }
}
