/*
 * Checks that resolveFromByte maps byte 0 to the unencrypted DEBUG mode and maps every other tried
 * value, including -1, to the encrypted FIELD mode.
 */
package com.mivaza.dal.dao.model.device;

import org.junit.Assert;
import org.junit.Test;

public class EncryptionModeTest {

    @Test
    public void onlyZeroIsDebugAndUnencrypted() {
        Assert.assertEquals(EncryptionMode.DEBUG, EncryptionMode.resolveFromByte((byte) 0));
        Assert.assertFalse(EncryptionMode.resolveFromByte((byte) 0).isEncrypted());
        for (byte mode : new byte[]{1, 2, -1}) {
            Assert.assertEquals(EncryptionMode.FIELD, EncryptionMode.resolveFromByte(mode));
            Assert.assertTrue(EncryptionMode.resolveFromByte(mode).isEncrypted());
        }
    }
}
