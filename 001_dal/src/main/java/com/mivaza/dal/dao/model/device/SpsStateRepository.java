package com.mivaza.dal.dao.model.device;

import com.google.common.base.Optional;
import com.mivaza.dal.dao.common.BasicRepository;
import com.mivaza.foundations.messaging.FotaStatus;

import java.util.List;

/**
 * The SpsStateRepository interface.
 */
public interface SpsStateRepository extends BasicRepository<SpsState> {

    /**
     * A return persistent class type.
     */
    Class<? extends SpsStateImpl> getPersistentClass();

    /**
     * Increment the IV.
     */
    int atomicIncrementUnitIV(Long spsStateId);

    /**
     * Get SPS units by status.
     */
    List<SpsState> getUnitsByFotaStatus(FotaStatus fotaStatus);

    /**
     * Get a single SPS unit by serial number.
     */
    SpsState getSpsStateBySerialNumber(String serialNumber);

    /**
     * A list of all SPS Unit states with optional filtering.
     */
     List<SpsState> listSpsState(Optional<FotaStatus> byFotaStatus, Optional<String> bySerialNumber);
}
