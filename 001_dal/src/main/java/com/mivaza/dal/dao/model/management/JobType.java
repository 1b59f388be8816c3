/*
 * Supported job kinds, each with a lowercase external name that fromName looks up; persisted jobs
 * store the constant name instead.
 */
package com.mivaza.dal.dao.model.management;

/**
 * supported job types
 *
 */
public enum JobType {
    WHO_AM_I("who_am_i"),
    ACTIVATION( "activation"),
    DAILY_TELEMETRY("daily_telemetry"),
    FOTA( "fota"),
    FOTA_STATUS ("fota_status"),
    FOTA_S3_UPLOAD ("fota_s3_upload"),
    FOTA_SET_URL("fota_set_url"),
    FOTA_SET_URL_CHUNK("fota_set_url_chunk"),
    FOTA_TRIGGER("fota_trigger"),
    SET_BATTERY_CURRENCY("set_battery_currency"),
    SET_SELF_INVOKED_SMS_DESTINATION("set_self_invoked_sms_destination"),
    FOTA_ABORT("fota_abort"),
    FOTA_SET_DATA_APN("fota_set_data_apn"),
    SET_PHONE_NUMBER("set_phone_number"),
    SET_OPERATIONAL_MODE("set_operational_mode");

    private String name;

    private JobType(String name) {
        this.name = name;
    }

    /**
     * Null throws at once. Otherwise matching ignores case, so "FOTA_Trigger" gives FOTA_TRIGGER.
     * An unknown name returns null, where JobStatus.fromString throws.
     */
    public static JobType fromName(String name) {
        if(name==null) {
           throw new RuntimeException("requested name is null");
        }

        for (JobType type : JobType.values()) {
            if (type.getName().equalsIgnoreCase(name)) {
                return type;
            }
        }

        return null;
    }

    public String getName() {
        return name;
    }
}
