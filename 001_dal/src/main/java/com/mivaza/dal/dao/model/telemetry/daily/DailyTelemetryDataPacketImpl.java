/*
 * Maps one packet to a row of daily_telemetry_data_packets, with a required, eagerly loaded link
 * to its DailyTelemetryImpl through telemetry_id. Two static helpers build the start and end of an
 * hour window on the report's date by delegating to DateUtils. equals and hashCode compare the
 * parent only by id, so comparing packets never compares whole reports.
 */
package com.mivaza.dal.dao.model.telemetry.daily;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.mivaza.dal.common.BasicEntityImpl;
import com.mivaza.foundations.util.DateUtils;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity
@Table(name = "daily_telemetry_data_packets")
public class DailyTelemetryDataPacketImpl extends BasicEntityImpl implements DailyTelemetryDataPacket {

    private byte panelGeneratedPower;
    private byte userLoadPower;
    private byte stateOfCharge;
    private Date startTime;
    private Date endTime;
    private boolean isPartialData;
    private Daily dailyTelemetry;

    /**
     * Sets the creation date to the current time when the object is built, so a new packet carries
     * it before any persist.
     */
    public DailyTelemetryDataPacketImpl() {
        this.setCreationDate(new Date());
    }

    // Telemetry date at the given hour, minute 0, second 0
    public static Date resolvePacketTimeStampStart(final Date telemetryTimeStamp, final int hourIndex) {
        // Example: hourIndex 14 gives 14:00:00 on the report's date.
        return DateUtils.fromDateToSpecific(telemetryTimeStamp, hourIndex, 0, 0);
    }

    // Telemetry date at the given hour, minute 59, second 59
    public static Date resolvePacketTimeStampEnd(final Date telemetryTimeStamp, final int hourIndex) {
        // Paired with the start helper, hourIndex 14 yields the window 14:00:00 to 14:59:59, so
        // consecutive hours do not overlap at whole seconds.
        return DateUtils.fromDateToSpecific(telemetryTimeStamp, hourIndex, 59, 59);
    }

    /**
     * The power and charge values are signed bytes, so each holds -128 to 127.
     */
    @Column(name = "panel_generated_power", nullable = false)
    @Override
    public byte getPanelGeneratedPower() {
        return panelGeneratedPower;
    }

    @Override
    public void setPanelGeneratedPower(final byte generatedPower) {
        this.panelGeneratedPower = generatedPower;
    }

    @Column(name = "user_load_power", nullable = false)
    @Override
    public byte getUserLoadPower() {
        return userLoadPower;
    }

    @Override
    public void setUserLoadPower(final byte loadPower) {
        this.userLoadPower = loadPower;
    }

    @Column(name = "state_of_charge", nullable = false)
    @Override
    public byte getStateOfCharge() {
        return stateOfCharge;
    }

    @Override
    public void setStateOfCharge(final byte stateOfCharge) {
        this.stateOfCharge = stateOfCharge;
    }

    @Override
    @Column(name = "start_time", nullable = false)
    public Date getStartTime() {
        return startTime;
    }

    @Override
    public void setStartTime(final Date startTime) {
        this.startTime = startTime;
    }

    @Override
    @Column(name = "end_time", nullable = false)
    public Date getEndTime() {
        return endTime;
    }

    @Override
    public void setEndTime(final Date endTime) {
        this.endTime = endTime;
    }

    /**
     * A primitive boolean mapped to a non-null column; a new packet holds false until it is set.
     */
    @Column(name = "is_partial_data", nullable = false)
    @Override
    public boolean isPartialData() {
        return isPartialData;
    }

    @Override
    public void setPartialData(final boolean isPartial) {
        this.isPartialData = isPartial;
    }

    /**
     * Required parent, enforced by optional=false and a non-null telemetry_id. It is fetched
     * eagerly by a separate SELECT, so loading a packet also loads its report.
     */
    @ManyToOne(targetEntity = DailyTelemetryImpl.class, fetch = FetchType.EAGER, optional = false)
    @JoinColumn(name = "telemetry_id", nullable = false)
    @Fetch(FetchMode.SELECT)
    @Override
    public Daily getDailyTelemetry() {
        return dailyTelemetry;
    }

    @Override
    public void setDailyTelemetry(final Daily dailyTelemetry) {
        this.dailyTelemetry = dailyTelemetry;
    }

    /**
     * Shows the parent only by id, and the text "null" when no parent is set.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("panelGeneratedPower", panelGeneratedPower)
                .add("userLoadPower", userLoadPower)
                .add("stateOfCharge", stateOfCharge)
                .add("startTime", startTime)
                .add("endTime", endTime)
                .add("isPartialData", isPartialData)
                .add("dailyTelemetryId", dailyTelemetry != null ? dailyTelemetry.getId() : "null")
                .toString();
    }

    /**
     * Dates use Guava Objects.equal, so null matches null. Parents count as equal when both ids
     * are equal or both parents are null, and Daily.equals is never called.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        final DailyTelemetryDataPacketImpl that = (DailyTelemetryDataPacketImpl) o;
        return this.getPanelGeneratedPower() == that.getPanelGeneratedPower() &&
                this.getUserLoadPower() == that.getUserLoadPower() &&
                this.getStateOfCharge() == that.getStateOfCharge() &&
                this.isPartialData() == that.isPartialData() &&
                Objects.equal(this.getStartTime(), that.getStartTime()) &&
                Objects.equal(this.getEndTime(), that.getEndTime()) &&
                Objects.equal(this.getDailyTelemetry() != null ? this.getDailyTelemetry().getId() : null,
                        that.getDailyTelemetry() != null ? that.getDailyTelemetry().getId() : null);
    }

    /**
     * Hashes the same values that equals compares, seeded with the base-class hash, with the
     * parent again reduced to its id or null, so the two methods stay consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(),
                this.getPanelGeneratedPower(),
                this.getUserLoadPower(),
                this.getStateOfCharge(),
                this.getStartTime(),
                this.getEndTime(),
                this.isPartialData(),
                this.getDailyTelemetry() != null ? this.getDailyTelemetry().getId() : null);
    }
}
