package com.mivaza.dal.dao.model.device;

import com.mivaza.dal.dao.common.BasicRepository;
import com.mivaza.dal.dao.common.testing.BasicRepositoryTest;
import com.mivaza.dal.testing.DalContext;
import com.mivaza.dal.testing.Entities;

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

    @Override
    protected void initBeforeTestMethod() {
    }

    @Override
    protected BasicRepository<Unit> getRepository() {
        return units;
    }

    @Override
    protected Unit createNewEntity() {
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
        units.deleteById(unit.getId());
        units.flush();
        Assert.assertNull(units.get(unit.getId()));
        Assert.assertTrue(units.getAll().isEmpty());

        Unit instance = units.createInstance();
        Assert.assertTrue(instance instanceof UnitImpl);
        Assert.assertEquals(0, instance.getId());
    }
}
