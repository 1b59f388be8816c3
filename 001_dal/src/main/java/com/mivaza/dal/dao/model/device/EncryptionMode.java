/*
 * Names the unit encryption modes, each flagging whether it encrypts; only DEBUG does not.
 */
package com.mivaza.dal.dao.model.device;

/**
 * The EncryptionMode enum class.
 */
public enum EncryptionMode {

    DEBUG(false),
    FIELD(true),
    SUPPORT(true);

    private final boolean isEncrypted;

    private EncryptionMode(boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
    }

    public boolean isEncrypted() { return this.isEncrypted; }

    /**
     * Zero gives DEBUG and every other byte gives FIELD, so SUPPORT is never returned here.
     */
    public static EncryptionMode resolveFromByte(byte mode) {
        return (mode == 0) ? EncryptionMode.DEBUG : EncryptionMode.FIELD;
    }
}
