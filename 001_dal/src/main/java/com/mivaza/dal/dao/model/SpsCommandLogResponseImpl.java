/*
 * Maps a logged response to the sps_command_log_response table, with the response IV and unit
 * phone required and the raw bytes, error code and error message optional. Unlike the request
 * entity it carries no job id and defines no equals or hashCode of its own, so equality is
 * whatever BasicEntityImpl provides.
 */
package com.mivaza.dal.dao.model;

import com.mivaza.dal.common.BasicEntityImpl;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The SpsCommandLogResponse entity.
 */
@Entity
@Table(name = "sps_command_log_response")
public class SpsCommandLogResponseImpl extends BasicEntityImpl implements SpsCommandLogResponse {

    private Long responseIv;
    private String unitPhone;
    private Byte[] responseRawData;
    private String errorMessage;
    private String errorCode;

    @Override
    @Column(name = "response_iv", nullable = false)
    public Long getResponseIv() {
        return responseIv;
    }

    @Override
    public void setResponseIv(Long iv) {
        this.responseIv = iv;
    }

    /**
     * Phone is capped at 20 characters here, whereas the request entity's unit_phone column sets
     * no length.
     */
    @Override
    @Column(name = "unit_phone", length = 20, nullable = false)
    public String getUnitPhone() {
        return unitPhone;
    }

    @Override
    public void setUnitPhone(String unitPhone) {
        this.unitPhone = unitPhone;
    }

    @Override
    @Column(name = "response_raw_data")
    public Byte[] getResponseRawData() {
        return responseRawData;
    }

    @Override
    public void setResponseRawData(Byte[] rawData) {
        this.responseRawData = rawData;
    }

    @Override
    @Column(name = "error_code")
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The error message allows up to 1024 characters, while the error code uses the default column
     * length.
     */
    @Override
    @Column(name = "error_message", length = 1024)
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
