/*
 * Maps a logged request to the sps_command_log_request table. The request IV, job id and unit
 * phone are required, while the raw bytes and the error code and message are optional. Identity
 * for equals and hashCode rests on the base entity's equality plus IV, job id and phone, so two
 * rows that differ only in payload or error text compare equal.
 */
package com.mivaza.dal.dao.model;

import com.mivaza.dal.common.BasicEntityImpl;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The SpsCommandLogRequest entity.
 */
@Entity
@Table(name = "sps_command_log_request")
public class SpsCommandLogRequestImpl extends BasicEntityImpl implements SpsCommandLogRequest {

    private Long requestIv;
    private Long jobId;
    private String unitPhone;
    private Byte[] requestRawData;
    private String errorMessage;
    private String errorCode;

    @Override
    @Column(name = "request_iv", nullable = false)
    public Long getRequestIv() {
        return requestIv;
    }

    @Override
    public void setRequestIv(Long iv) {
        this.requestIv = iv;
    }

    @Override
    @Column(name = "job_id", nullable = false)
    public Long getJobId() {
        return jobId;
    }

    @Override
    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    @Override
    @Column(name = "unit_phone", nullable = false)
    public String getUnitPhone() {
        return unitPhone;
    }

    @Override
    public void setUnitPhone(String unitPhone) {
        this.unitPhone = unitPhone;
    }

    /**
     * Raw data is a boxed Byte array, so each element may be null, and no length or type is given
     * for the column.
     */
    @Override
    @Column(name = "request_raw_data")
    public Byte[] getRequestRawData() {
        return requestRawData;
    }

    @Override
    public void setRequestRawData(Byte[] rawData) {
        this.requestRawData = rawData;
    }

    @Column(name = "error_message", length = 1024)
    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    @Column(name = "error_code", length = 255)
    @Override
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public void setErrorCode(String code) {
        this.errorCode = code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance only equals an object of exactly this class,
        // not of a subclass.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        SpsCommandLogRequestImpl that = (SpsCommandLogRequestImpl) o;

        if (!Objects.equals(getRequestIv(), that.getRequestIv())) return false;
        if (!Objects.equals(getJobId(), that.getJobId())) return false;
        return Objects.equals(getUnitPhone(), that.getUnitPhone());
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects get equal hashes. With
        // base hash h this gives 31*(31*(31*h + ivHash) + jobHash) + phoneHash, and a null field
        // adds 0.
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(getRequestIv());
        result = 31 * result + Objects.hashCode(getJobId());
        result = 31 * result + Objects.hashCode(getUnitPhone());
        return result;
    }
}
