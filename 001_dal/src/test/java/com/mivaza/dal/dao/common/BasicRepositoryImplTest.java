/*
 * Checks, through LMSPropertiesRepository and in a rolled-back transaction, the paging and
 * id-range queries of the shared repository implementation and its page-size limits. It also
 * checks name lookup through a NamedEntityRepositoryImpl subclass.
 */
package com.mivaza.dal.dao.common;

import com.mivaza.dal.dao.LMSPropertiesRepository;
import com.mivaza.dal.dao.model.common.LMSProperty;
import com.mivaza.dal.testing.DalContext;
import com.mivaza.dal.testing.Entities;

import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@DalContext
@Transactional
public class BasicRepositoryImplTest {

    /**
     * A caller's repository for properties looked up by name.
     */
    public static class PropertiesByName extends NamedEntityRepositoryImpl<LMSProperty> {
    }

    @Autowired
    private LMSPropertiesRepository properties;

    @Autowired
    private ApplicationContext context;

    /**
     * Saves properties named paging.0 upwards and returns their ids in save order, which the tests
     * treat as ascending.
     */
    private long[] saveProperties(int count) {
        long[] ids = new long[count];
        for (int i = 0; i < count; i++) {
            ids[i] = properties.save(Entities.property("paging." + i, "v" + i)).getId();
        }
        return ids;
    }

    @Test
    public void listPagesNewestFirstBelowTheLastId() {
        long[] id = saveProperties(5);
        // list(lastId, size) returns ids below lastId, highest first; Long.MAX_VALUE starts from
        // the top, so five saved rows with size 3 give id4, id3 and id2.
        Assert.assertEquals(Arrays.asList(id[4], id[3], id[2]), Entities.ids(properties.list(Long.MAX_VALUE, 3)));
        // The one-argument form pages below id3 with a default size large enough to return all
        // three remaining rows.
        Assert.assertEquals(Arrays.asList(id[2], id[1], id[0]), Entities.ids(properties.list(id[3])));
        // Both ends of the id range are excluded: with id0 and id4 as bounds, only id3, id2 and
        // id1 come back.
        Assert.assertEquals(Arrays.asList(id[3], id[2], id[1]), Entities.ids(properties.getByIdRange(id[0], id[4])));
    }

    @Test
    public void pageSizeOutsideOneToHundredIsRejected() {
        for (long pageSize : new long[]{0, BasicRepositoryImpl.MAX_PAGE_SIZE + 1}) {
            try {
                properties.list(Long.MAX_VALUE, pageSize);
                Assert.fail("page size " + pageSize);
            } catch (IllegalArgumentException expected) {
                // rejected
            }
        }
        // The maximum itself is accepted, and with nothing saved in this test the page is empty.
        Assert.assertTrue(properties.list(Long.MAX_VALUE, BasicRepositoryImpl.MAX_PAGE_SIZE).isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void namedRepositoryFindsByName() {
        NamedEntityRepository<LMSProperty> byName = (NamedEntityRepository<LMSProperty>)
                context.getAutowireCapableBeanFactory().createBean(PropertiesByName.class);
        long[] id = saveProperties(2);
        // The first argument names the property to match and the second gives the exact value; a
        // value with no match gives null.
        Assert.assertEquals(id[1], byName.getEntityByName("name", "paging.1").getId());
        Assert.assertNull(byName.getEntityByName("name", "paging.9"));
    }
}
