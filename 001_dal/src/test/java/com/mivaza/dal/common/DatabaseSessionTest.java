/*
 * Checks DatabaseSession and the pooled data source inside a rolled-back transaction. find goes
 * through the session's criteria with a flag for deleted rows, while count reads the table with
 * plain SQL, so the two together show whether a row is hidden or really gone.
 */
package com.mivaza.dal.common;

import com.mivaza.dal.dao.LMSPropertiesRepository;
import com.mivaza.dal.dao.model.LMSPropertyImpl;
import com.mivaza.dal.dao.model.common.LMSProperty;
import com.mivaza.dal.testing.DalContext;
import com.mivaza.dal.testing.Entities;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import org.hibernate.criterion.Restrictions;
import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@DalContext
@Transactional
public class DatabaseSessionTest {

    @Autowired
    private DatabaseSession databaseSession;

    @Autowired
    private LMSPropertiesRepository properties;

    @Autowired
    private DataSource dataSource;

    private Object find(long id, boolean includeDeleted) {
        return databaseSession.createCriteria(LMSPropertyImpl.class, includeDeleted)
                .add(Restrictions.eq("id", id)).uniqueResult();
    }

    private Number count(long id) {
        return (Number) databaseSession.getSQLQuery("select count(*) from lms_properties where id = :id")
                .setParameter("id", id).uniqueResult();
    }

    @Test
    public void criteriaCanIncludeDeletedRowsAndDeleteRemovesForGood() {
        LMSProperty property = properties.save(Entities.property("session.deleted", "v"));
        properties.delete(property);
        // Flushing pushes the pending delete to the database, so the SQL count below sees it
        // inside the same transaction.
        databaseSession.flush();

        Assert.assertNull(find(property.getId(), false));
        // With deleted rows included, the lookup returns the very same instance the session
        // already holds; the SQL count of 1 shows that the repository delete only hid the row.
        Assert.assertSame(property, find(property.getId(), true));
        Assert.assertEquals(1, count(property.getId()).intValue());

        // DatabaseSession.delete, unlike the repository's delete, removes the row, so the count
        // drops to 0.
        databaseSession.delete(property);
        databaseSession.flush();
        Assert.assertEquals(0, count(property.getId()).intValue());
    }

    @Test
    public void dataSourceGivesAPooledConnectionForTheConfiguredUser() throws Exception {
        BasicDataSourceImpl pool = (BasicDataSourceImpl) dataSource;
        // Asking with the pool's own user and password must give a working connection, and select
        // 1 must return a single row holding 1.
        try (Connection connection = pool.getConnection(pool.getUsername(), pool.getPassword());
             Statement statement = connection.createStatement();
             ResultSet result = statement.executeQuery("select 1")) {
            Assert.assertTrue(result.next());
            Assert.assertEquals(1, result.getInt(1));
        }
    }

    @Test
    public void otherCredentialsAreCheckedAndLeaveThePoolAlone() throws Exception {
        BasicDataSourceImpl pool = (BasicDataSourceImpl) dataSource;
        String password = pool.getPassword();
        try {
            // If the wrong password did connect, close releases that connection before the failure
            // is reported.
            pool.getConnection(pool.getUsername(), password + "-wrong").close();
            Assert.fail("a wrong password gave a connection");
        } catch (SQLException expected) {
            // The failed attempt must not have replaced the password the pool keeps for its own
            // connections.
            Assert.assertEquals(password, pool.getPassword());
        }
    }
}
