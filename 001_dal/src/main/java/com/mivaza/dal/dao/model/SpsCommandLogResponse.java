package com.mivaza.dal.dao.model;

import com.mivaza.dal.common.Entity;

/**
 * The SpsCommandLogResponse entity.
 */
public interface SpsCommandLogResponse extends Entity {

    /**
     * Get the response Iv.
     */
    Long getResponseIv();
    /**
     * Unlike the request record, a response carries no job ID.
     */
    void setResponseIv(Long iv);

    /**
     * Get the unit phone number.
     */
    String getUnitPhone();
    void setUnitPhone(String unitPhone);

    /**
     * Get the response raw data.
     */
    Byte[] getResponseRawData();
    /**
     * Raw data is a boxed Byte array, so null elements are representable.
     */
    void setResponseRawData(Byte[] rawData);

    /**
     * Get the error code.
     */
    String getErrorCode();
    void setErrorCode(String errorCode);

    /**
     * Get the error message.
     */
    String getErrorMessage();
    void setErrorMessage(String errorMessage);
}
