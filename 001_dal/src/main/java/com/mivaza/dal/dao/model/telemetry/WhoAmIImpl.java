/*
 * Stores one identification report from a gateway in table who_am_i_telemetry. It holds SIM
 * identifiers, gateway, panel and battery identifiers and versions, charge, cell and signal
 * readings, the operation mode and the message IV, with a required Unit and an optional Job. The
 * JPA mapping annotations sit on the getters, not on the fields. equals and hashCode first defer
 * to BasicEntityImpl and then cover the mapped values, so most string columns and the unit must be
 * set before an instance is compared, hashed or put in a hash-based collection.
 */
package com.mivaza.dal.dao.model.telemetry;

import com.mivaza.dal.common.BasicEntityImpl;
import com.mivaza.dal.dao.model.device.Unit;
import com.mivaza.dal.dao.model.device.UnitImpl;
import com.mivaza.dal.dao.model.management.Job;
import com.mivaza.dal.dao.model.management.JobImpl;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity
@Table(name = "who_am_i_telemetry")
public class WhoAmIImpl extends BasicEntityImpl implements WhoAmI {

    private String iccid;
    private String msisdn;
    private String gatewayId;
    private String panelId;
    private String batteryId;
    private byte iduHwVersion;
    private String iduSwVersion;
    private String panelVersion;
    private String batteryVersion;
    private byte soc;
    private short lac;
    private short cellId;
    private byte rssi;
    private short numberOfSmsReceivedSinceReset;
    private int messageIv;

    private Unit unit;
    private Job job;
    private byte operationMode;
    private long jobId;

    /**
     * Required column. equals and hashCode call iccid directly, so a null value throws
     * NullPointerException there, and the same holds for msisdn, gatewayId, batteryId,
     * iduSwVersion and batteryVersion.
     */
    @Override
    @Column(name = "iccid", nullable = false)
    public String getIccid() {
        return iccid;
    }

    @Override
    public void setIccid(String value) {
        iccid = value;
    }

    @Override
    @Column(name = "msisdn", nullable = false)
    public String getMsisdn() {
        return msisdn;
    }

    @Override
    public void setMsisdn(String value) {
        msisdn = value;
    }

    @Override
    @Column(name = "gateway_id", nullable = false)
    public String getGatewayId() {
        return gatewayId;
    }

    @Override
    public void setGatewayId(String value) {
        gatewayId = value;
    }

    /**
     * Nullable column. equals and hashCode compare it with an explicit null check, so two null
     * panel ids match.
     */
    @Override
    @Column(name = "panel_id", nullable = true)
    public String getPanelId() {
        return panelId;
    }

    @Override
    public void setPanelId(String value) {
        panelId = value;
    }

    @Override
    @Column(name = "battery_id", nullable = false)
    public String getBatteryId() {
        return batteryId;
    }

    @Override
    public void setBatteryId(String value) {
        batteryId = value;
    }

    /**
     * Java bytes are signed, so this and the other byte columns hold -128 to 127; a raw device
     * byte of 200 reads back as -56.
     */
    @Override
    @Column(name = "idu_hw_version", nullable = false)
    public byte getIduHwVersion() {
        return iduHwVersion;
    }

    @Override
    public void setIduHwVersion(byte value) {
        iduHwVersion = value;
    }

    @Override
    @Column(name = "idu_sw_version", nullable = false)
    public String getIduSwVersion() {
        return iduSwVersion;
    }

    @Override
    public void setIduSwVersion(String value) {
        iduSwVersion = value;
    }

    @Override
    @Column(name = "panel_version", nullable = false)
    public String getPanelVersion() {
        return panelVersion;
    }

    @Override
    public void setPanelVersion(String value) {
        panelVersion = value;
    }

    @Override
    @Column(name = "battery_version", nullable = false)
    public String getBatteryVersion() {
        return batteryVersion;
    }

    @Override
    public void setBatteryVersion(String value) {
        batteryVersion = value;
    }

    /**
     * State of charge has the same signed byte range. A percentage from 0 to 100 fits, and any
     * other marker value must also lie within -128 to 127.
     */
    @Override
    @Column(name = "soc", nullable = false)
    public byte getSoc() {
        return soc;
    }

    @Override
    public void setSoc(byte value) {
        soc = value;
    }

    @Override
    @Column(name = "lac", nullable = false)
    public short getLac() {
        return lac;
    }

    @Override
    public void setLac(short value) {
        lac = value;
    }

    /**
     * Signed short with range -32768 to 32767; a cell id of 40000 given as unsigned 16 bits would
     * appear here as -25536.
     */
    @Override
    @Column(name = "cell_id", nullable = false)
    public short getCellId() {
        return cellId;
    }

    @Override
    public void setCellId(short value) {
        cellId = value;
    }

    @Override
    @Column(name = "rssi", nullable = false)
    public byte getRssi() {
        return rssi;
    }

    @Override
    public void setRssi(byte value) {
        rssi = value;
    }

    @Override
    @Column(name = "number_of_sms_received_since_reset", nullable = false)
    public short getNumberOfSmsReceivedSinceReset() {
        return numberOfSmsReceivedSinceReset;
    }

    @Override
    public void setNumberOfSmsReceivedSinceReset(short value) {
        numberOfSmsReceivedSinceReset = value;
    }

    @Override
    @Column(name = "operation_mode", nullable = false)
    public byte getOperationMode() {
        return operationMode;
    }

    @Override
    public void setOperationMode(byte value) {
        operationMode = value;
    }

    @Override
    @Column(name = "message_iv", nullable = false)
    public int getMessageIv() {
        return messageIv;
    }

    @Override
    public void setMessageIv(int value) {
        messageIv = value;
    }

    /**
     * Required relation, enforced by optional=false and a non-null unit_id column. The Unit is
     * loaded lazily by its own SELECT on first access rather than joined into the telemetry query.
     */
    @ManyToOne(targetEntity = UnitImpl.class, fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "unit_id", nullable = false)
    @Fetch(FetchMode.SELECT)
    @Override
    public Unit getUnit() {
        return unit;
    }

    @Override
    public void setUnit(Unit value) {
        unit = value;
    }

    /**
     * Optional relation through a nullable job_id, also loaded lazily by its own SELECT. equals,
     * hashCode and toString all accept a null job.
     */
    @Override
    @ManyToOne(targetEntity = JobImpl.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "job_id", nullable = true)
    @Fetch(FetchMode.SELECT)
    public Job getJob() {
        return job;
    }

    @Override
    public void setJob(Job value) {
        job = value;
    }


    /**
     * Equality needs the same runtime class and equal base-class state, then equal primitives,
     * strings and related entities, in that order. A mismatch in a number returns before any
     * string or entity is compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of any subclass never equals a
        // WhoAmIImpl, even with identical values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Whatever BasicEntityImpl compares must match before any field here is checked.
        if (!super.equals(o)) {
            return false;
        }

        WhoAmIImpl whoAmI = (WhoAmIImpl) o;

        if (iduHwVersion != whoAmI.iduHwVersion) {
            return false;
        }
        if (soc != whoAmI.soc) {
            return false;
        }
        if (lac != whoAmI.lac) {
            return false;
        }
        if (cellId != whoAmI.cellId) {
            return false;
        }
        if (rssi != whoAmI.rssi) {
            return false;
        }
        if (numberOfSmsReceivedSinceReset != whoAmI.numberOfSmsReceivedSinceReset) {
            return false;
        }
        if (messageIv != whoAmI.messageIv) {
            return false;
        }
        if (operationMode != whoAmI.operationMode) {
            return false;
        }
        if (!iccid.equals(whoAmI.iccid)) {
            return false;
        }
        if (!msisdn.equals(whoAmI.msisdn)) {
            return false;
        }
        if (!gatewayId.equals(whoAmI.gatewayId)) {
            return false;
        }
        // panelId and panelVersion check for null first: null equals only null.
        if (panelId != null ? !panelId.equals(whoAmI.panelId) : whoAmI.panelId != null) {
            return false;
        }
        if (!batteryId.equals(whoAmI.batteryId)) {
            return false;
        }
        if (!iduSwVersion.equals(whoAmI.iduSwVersion)) {
            return false;
        }
        if (panelVersion != null ? !panelVersion.equals(whoAmI.panelVersion) : whoAmI.panelVersion != null) {
            return false;
        }
        if (!batteryVersion.equals(whoAmI.batteryVersion)) {
            return false;
        }

        // Delegates to Unit's own equals; unit is dereferenced directly here, so a null unit
        // throws.
        if (!unit.equals(whoAmI.unit)) {
            return false;
        }

        // Checks for null first, so a null job matches only another null job.
        if (job != null ? !job.equals(whoAmI.job) : whoAmI.job != null) {
            return false;
        }

        return true;
    }


    /**
     * Uses the usual chain that multiplies by 31, seeded with the base-class hash; int arithmetic
     * wraps on overflow, which still gives a usable hash. Example: a seed of 7 followed by a field
     * hash of 3 gives 31*7+3 = 220, and the next field then multiplies 220 by 31.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + iccid.hashCode();
        result = 31 * result + msisdn.hashCode();
        result = 31 * result + (gatewayId.hashCode());
        result = 31 * result + (panelId != null ? panelId.hashCode() : 0);
        result = 31 * result + batteryId.hashCode();
        // Primitives are widened to int with their sign kept, so a byte of -1 contributes -1.
        result = 31 * result + (int) iduHwVersion;
        result = 31 * result + iduSwVersion.hashCode();
        result = 31 * result + (panelVersion != null ? panelVersion.hashCode() : 0);
        result = 31 * result + batteryVersion.hashCode();
        result = 31 * result + (int) soc;
        result = 31 * result + (int) lac;
        result = 31 * result + (int) cellId;
        result = 31 * result + (int) rssi;
        result = 31 * result + (int) numberOfSmsReceivedSinceReset;
        result = 31 * result + messageIv;
        result = 31 * result + unit.hashCode();
        // Job contributes only its id cast to int, and a null job contributes 0. Equal jobs must
        // share an id for this to agree with equals, which compares jobs with job.equals.
        result = 31 * result + (job != null ? (int) job.getId() : 0);

        result = 31 * result + (int) operationMode;
        return result;
    }

    /**
     * Related entities appear only as their ids and are left out entirely when null, so the text
     * never includes Unit or Job state beyond the id.
     */
    @Override
    public String toString() {
        return "WhoAmIImpl{" +
                "iccid='" + iccid + '\'' +
                ", msisdn='" + msisdn + '\'' +
                ", gatewayId='" + gatewayId + '\'' +
                ", panelId='" + panelId + '\'' +
                ", batteryId='" + batteryId + '\'' +
                ", iduHwVersion=" + iduHwVersion +
                ", iduSwVersion=" + iduSwVersion +
                ", panelVersion=" + panelVersion +
                ", batteryVersion=" + batteryVersion +
                ", soc=" + soc +
                ", lac=" + lac +
                ", cellId=" + cellId +
                ", rssi=" + rssi +
                ", numberOfSmsReceivedSinceReset=" + numberOfSmsReceivedSinceReset +
                ", messageIv=" + messageIv +
                (unit != null ? ", unit_id=" + unit.getId() : "") +
                (job != null ? ", job_id=" + job.getId() : "") +
                '}';
    }
}
