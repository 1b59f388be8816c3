/*
 * Runs the shared BasicRepositoryTest checks against LMSPropertiesRepository, supplying properties
 * with random names and an update that changes the value. It adds one test for lookup by exact
 * name and by name prefix.
 */
package com.mivaza.dal.dao;

import com.google.common.collect.FluentIterable;
import com.mivaza.dal.dao.common.BasicRepository;
import com.mivaza.dal.dao.common.testing.BasicRepositoryTest;
import com.mivaza.dal.dao.model.common.LMSProperty;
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
public class LMSPropertiesRepositoryTest extends BasicRepositoryTest<LMSProperty> {

    @Autowired
    private LMSPropertiesRepository properties;

    @Override
    protected void initBeforeTestMethod() {
    }

    @Override
    protected BasicRepository<LMSProperty> getRepository() {
        return properties;
    }

    @Override
    protected LMSProperty createNewEntity() {
        return Entities.property(getRandomName("property"), "value");
    }

    @Override
    protected void updateEntity(LMSProperty entity) {
        entity.setValue("updated");
    }

    @Test
    public void propertiesAreFoundByNameAndPrefix() {
        properties.save(Entities.property("fota.url", "u"));
        properties.save(Entities.property("fota.retries", "3"));
        properties.save(Entities.property("sms.fota", "s"));

        Assert.assertEquals("3", properties.getPropertyByName("fota.retries").getValue());
        // Lookup by name is exact: fota matches nothing, even though two stored names start with
        // it.
        Assert.assertNull(properties.getPropertyByName("fota"));
        // The prefix is matched from the start of the name, so sms.fota is left out; names are
        // compared as a set, so their order is not checked.
        Assert.assertEquals(new HashSet<>(Arrays.asList("fota.url", "fota.retries")),
                FluentIterable.from(properties.getPropertiesByNamePrefix("fota.")).transform(LMSProperty::getName).toSet());
    }
}
