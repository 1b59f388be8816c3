/*
 * Checks component lookup by unit, by serial number and in full, and encryption-key lookup by
 * serial, inside a rolled-back transaction. Results are reduced to sets of serial numbers, so the
 * order in which the repository returns them is not tested.
 */
package com.mivaza.dal.dao.model.device;

import com.google.common.collect.FluentIterable;
import com.mivaza.dal.testing.DalContext;
import com.mivaza.dal.testing.Entities;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@DalContext
@Transactional
public class ComponentsRepositoryTest {

    @Autowired
    private UnitsRepository units;

    @Autowired
    private ComponentsRepository components;

    @Autowired
    private ComponentEncryptionKeysRepository keys;

    private static Set<String> serials(Iterable<Component> found) {
        return FluentIterable.from(found).transform(Component::getSerialNumber).toSet();
    }

    @Test
    public void componentsAreListedByUnitOrAllAndFoundBySerial() {
        Unit first = units.save(Entities.unit("CU-1", "+4001"));
        Unit second = units.save(Entities.unit("CU-2", "+4002"));
        components.save(Entities.component("B-1", ComponentType.Battery, first));
        components.save(Entities.component("B-2", ComponentType.Battery, second));
        components.save(Entities.component("B-3", ComponentType.Battery, second));

        Assert.assertEquals(new HashSet<>(Arrays.asList("B-2", "B-3")),
                serials(components.getComponents(second.getId())));
        Assert.assertEquals(new HashSet<>(Arrays.asList("B-1", "B-2", "B-3")),
                serials(components.getComponents(null)));
        // The component found by serial carries its unit, here the first one.
        Assert.assertEquals(first.getId(), components.getEntityBySerialNumber("B-1").getUnit().getId());
        Assert.assertNull(components.getEntityBySerialNumber("B-4"));
    }

    @Test
    public void encryptionKeyIsFoundBySerial() {
        for (String serial : new String[]{"K-1", "K-2"}) {
            ComponentEncryptionKey key = new ComponentEncryptionKeyImpl();
            key.setSerialNumber(serial);
            key.setEncryptionKey(serial.getBytes());
            keys.save(key);
        }
        // getComponentEncryptionKey returns the stored key bytes directly, or null for an unknown
        // serial.
        Assert.assertArrayEquals("K-2".getBytes(), keys.getComponentEncryptionKey("K-2"));
        Assert.assertNull(keys.getComponentEncryptionKey("K-3"));

        ComponentEncryptionKey key = keys.getEntityBySerialNumber("K-2");
        // The test expects the entity's toString not to print the key bytes.
        Assert.assertFalse(key.toString().contains(Arrays.toString("K-2".getBytes())));
    }
}
