package com.mivaza.dal.dao;

import com.mivaza.dal.dao.common.BasicRepository;
import com.mivaza.dal.dao.common.testing.BasicRepositoryTest;
import com.mivaza.dal.dao.model.common.LMSProperty;
import com.mivaza.dal.testing.DalContext;
import com.mivaza.dal.testing.Entities;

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
}
