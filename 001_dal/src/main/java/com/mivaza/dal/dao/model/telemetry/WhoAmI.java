package com.mivaza.dal.dao.model.telemetry;

import com.mivaza.dal.common.Entity;
import com.mivaza.dal.dao.model.device.Unit;
import com.mivaza.dal.dao.model.management.Job;

/**
 * Identification record a gateway reports, linked to one unit and optionally to a job. Byte and
 * short fields are Java signed types, so a raw 200 stored in a byte reads back as -56.
 */
public interface WhoAmI extends Entity {

    /**
     * Original ICCID of the SIM card
     *
     * @return Returns ID of the SIM card as a string
     */
    String getIccid();

    void setIccid(String value);

    /**
     * Phone number associated with the SIM card - MSISDN
     *
     * @return The phone number of the SIM card as string
     */
    String getMsisdn();

    void setMsisdn(String value);


    /**
     * Gateway ID use to identify the RTU
     *
     * @return Gateway ID as string
     */
    String getGatewayId();

    void setGatewayId(String value);

    /**
     * External Panel ID
     *
     * @return External Panel ID, aka QR code
     */
    String getPanelId();

    void setPanelId(String value);

    /**
     * Unique ID for battery encoded as ASCII string
     *
     * @return Internal battery ID
     */
    String getBatteryId();

    void setBatteryId(String value);

    /**
     * In-door Unit HW Version
     *
     * @return In-door Unit HW Version
     */
    byte getIduHwVersion();

    void setIduHwVersion(byte value);

    /**
     * In-door Unit SW Version
     *
     * @return In-door Unit SW Version
     */
    String getIduSwVersion();

    void setIduSwVersion(String value);

    /**
     * Panel Version Suffix
     *
     * @return Panel version
     */
    String getPanelVersion();

    void setPanelVersion(String value);

    /**
     * Battery Version Suffix
     *
     * @return Battery version
     */
    String getBatteryVersion();

    void setBatteryVersion(String value);


    /**
     * State of Charge of the battery.  This value can be a percentage value or a unique value
     *
     * @return State of charge value
     */
    byte getSoc();

    /**
     * This byte may hold a percentage or a special value, so callers cannot assume the range 0 to
     * 100.
     */
    void setSoc(byte value);


    /**
     * Local Area Code as read by the gateway
     *
     * @return Local area code
     */
    short getLac();

    /**
     * Signed short: 40000 cast into it reads back as -25536.
     */
    void setLac(short value);

    /**
     * Gateway Cell ID as read by the gateway
     *
     * @return Latest Cell ID read by the gateway
     */
    short getCellId();

    /**
     * Same signed short range as the local area code, -32768 to 32767.
     */
    void setCellId(short value);

    /**
     * Gateway Received Signal Strength Indication
     *
     * @return RSSI value read by the gateway
     */
    byte getRssi();

    void setRssi(byte value);

    /**
     * Number of empty SMS received by the Gateway since last reset to factory
     *
     * @return Number of empty SMS since last cycle
     */
    short getNumberOfSmsReceivedSinceReset();

    /**
     * A short counter, so it cannot exceed 32767.
     */
    void setNumberOfSmsReceivedSinceReset(short value);

    /**
     * Operation Mode
     *
     * @return Operation Mode
     */
    byte getOperationMode();

    void setOperationMode(byte value);

    /**
     * Reference Message's IV for AES encoding/decoding
     *
     * @return Reference Message's IV for AES encoding/decoding
     */
    int getMessageIv();

    void setMessageIv(int value);

    Unit getUnit();

    /**
     * Required: the mapping has the unit as a non-optional, non-null join column.
     */
    void setUnit(Unit value);

    Job getJob();

    /**
     * May be null; the job link is optional in the mapping.
     */
    void setJob(Job value);

}
