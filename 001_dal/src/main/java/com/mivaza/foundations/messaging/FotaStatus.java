package com.mivaza.foundations.messaging;

/**
 * FOTA status of a unit, stored by name in sps_state.
 */
public enum FotaStatus {
    IDLE,
    IN_PROGRESS
}
