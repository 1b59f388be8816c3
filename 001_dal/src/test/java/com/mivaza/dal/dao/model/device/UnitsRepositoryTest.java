/*
 * Runs the shared BasicRepositoryTest checks against UnitsRepository, supplying units with
 * distinct phone numbers and an update of the tenant name. It adds tests for delete by id,
 * createInstance, and lookups by phone, owner phone and serial.
 */
package com.mivaza.dal.dao.model.device;

import com.google.common.collect.FluentIterable;
import com.mivaza.dal.common.DatabaseSession;
import com.mivaza.dal.dao.common.BasicRepository;
import com.mivaza.dal.dao.common.testing.BasicRepositoryTest;
import com.mivaza.dal.testing.DalContext;
import com.mivaza.dal.testing.Entities;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@DalContext
public class UnitsRepositoryTest extends BasicRepositoryTest<Unit> {

    @Autowired
    private UnitsRepository units;

    @Autowired
    private ComponentsRepository components;

    @Autowired
    private DatabaseSession databaseSession;

    @Override
    protected void initBeforeTestMethod() {
    }

    @Override
    protected BasicRepository<Unit> getRepository() {
        return units;
    }

    @Override
    protected Unit createNewEntity() {
        // COUNTER gives each new unit its own phone number; for example, n = 7 gives +1007.
        int n = COUNTER.incrementAndGet();
        return Entities.unit(getRandomName("unit"), "+100" + n);
    }

    @Override
    protected void updateEntity(Unit entity) {
        entity.setTenantName("updated");
    }

    @Override
    protected void validateEntityAfterUpdate(Unit entity) {
        Assert.assertEquals("updated", entity.getTenantName());
    }

    @Test
    public void deleteByIdHidesTheRowAndCreateInstanceGivesANewUnit() {
        Unit unit = saveAndFind(createNewEntity());
        // After deleteById and a flush, the unit is no longer returned by get or listed by getAll.
        units.deleteById(unit.getId());
        units.flush();
        Assert.assertNull(units.get(unit.getId()));
        // getAll is expected to be empty, so no other units may be visible when this test runs.
        Assert.assertTrue(units.getAll().isEmpty());

        Unit instance = units.createInstance();
        Assert.assertTrue(instance instanceof UnitImpl);
        // createInstance gives a new, unsaved UnitImpl, so its id is still 0.
        Assert.assertEquals(0, instance.getId());
    }

    @Test
    public void unitsAreFoundByPhoneOwnerPhoneAndSerialWithTheirComponents() {
        Unit first = Entities.unit("U-1", "+2001");
        first.setOwnerPhone("+3001");
        Unit second = Entities.unit("U-2", "+2002");
        second.setOwnerPhone("+3002");
        units.save(first);
        units.save(second);
        components.save(Entities.component("C-1", ComponentType.Panel, second));
        components.save(Entities.component("C-2", ComponentType.Panel, second));
        // Flush writes the units and components, and clear empties the session, so the lookups
        // below load from the database and the components come from the stored rows rather than
        // from instances held in memory.
        databaseSession.flush();
        databaseSession.clear();

        Assert.assertEquals(first.getId(), units.getUnitByPhoneNumber("+2001").getId());
        Assert.assertEquals(second.getId(), units.getUnitByOwnerPhoneNumber("+3002").getId());
        Unit found = units.getEntityBySerialNumber("U-2");
        Assert.assertEquals(second.getId(), found.getId());
        Assert.assertEquals(new HashSet<>(Arrays.asList("C-1", "C-2")),
                FluentIterable.from(found.getComponents()).transform(Component::getSerialNumber).toSet());
        // +3001 is only an owner phone and +2001 only a unit phone, so each lookup matches its own
        // column alone.
        Assert.assertNull(units.getUnitByPhoneNumber("+3001"));
        Assert.assertNull(units.getUnitByOwnerPhoneNumber("+2001"));
        Assert.assertNull(units.getEntityBySerialNumber("U-3"));
    }
}
