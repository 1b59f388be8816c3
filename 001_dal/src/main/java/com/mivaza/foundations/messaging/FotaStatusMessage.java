package com.mivaza.foundations.messaging;

/**
 * FOTA error message of a unit, stored by name in sps_state.
 */
public enum FotaStatusMessage {
    NO_ERROR
}
