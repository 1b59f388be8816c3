/*
 * Fills lms_properties through plain JDBC, runs a PropertiesLoader built over that table, and
 * checks what LMSPropertiesNotifier then holds and what the loader wrote to standard error. Rows
 * are written and removed on separate connections taken from the data source.
 */
package com.mivaza.dal.common;

import com.mivaza.common.properties.LMSPropertiesNotifier;
import com.mivaza.dal.testing.DalContext;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.commons.configuration.DatabaseConfiguration;
import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Not transactional: the loader reads committed rows through its own connections.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@DalContext
public class PropertiesLoaderTest {

    @Autowired
    private DataSource dataSource;

    @Autowired
    private ApplicationContext context;

    private Properties load() {
        // DatabaseConfiguration reads lms_properties with name as the key column and value as the
        // value column. initializeBean runs the usual bean post-processing and init callbacks on
        // the loader, so it loads as it would inside the context.
        PropertiesLoader loader = new PropertiesLoader(
                new DatabaseConfiguration(dataSource, "lms_properties", "name", "value"));
        context.getAutowireCapableBeanFactory().initializeBean(loader, "propertiesLoader");
        // The result is read from the notifier's static state, not from the loader.
        return LMSPropertiesNotifier.getProperties();
    }

    private void execute(String sql, String... values) throws Exception {
        try (Connection connection = dataSource.getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setString(i + 1, values[i]);
            }
            statement.executeUpdate();
        }
    }

    @Test
    public void loaderHandsTheTableToTheNotifier() throws Exception {
        try {
            execute("insert into lms_properties (name, value) values (?, ?), (?, ?)",
                    "sms.gateway", "gw1", "fota.retries", "3");
            PrintStream err = System.err;
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            // Standard error is captured with auto-flush and restored in finally, so later tests
            // print normally even if loading fails.
            System.setErr(new PrintStream(log, true));
            Properties loaded;
            try {
                loaded = load();
            } finally {
                System.setErr(err);
            }
            // The loader is expected to log property names but not their values.
            Assert.assertTrue(log.toString().contains("sms.gateway"));
            Assert.assertFalse(log.toString().contains("gw1"));
            Assert.assertEquals(2, loaded.size());
            Assert.assertEquals("gw1", loaded.getProperty("sms.gateway"));
            Assert.assertEquals("3", loaded.getProperty("fota.retries"));
        } finally {
            // This clears every row in the table, not only the two inserted above.
            execute("delete from lms_properties");
        }
        // With the table empty, the notifier is expected to hold null rather than an empty
        // Properties.
        Assert.assertNull(load());
    }
}
