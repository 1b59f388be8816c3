/*
 * Reads configuration rows once, after the object is built, through a commons-configuration
 * DatabaseConfiguration. It turns them into Properties, logs each key, and hands the result to
 * LMSPropertiesNotifier.
 */
package com.mivaza.dal.common;

import com.mivaza.common.properties.LMSPropertiesNotifier;

import java.util.Map;
import java.util.Properties;

import javax.annotation.PostConstruct;

import org.apache.commons.configuration.ConfigurationConverter;
import org.apache.commons.configuration.DatabaseConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertiesLoader {
    private static final Logger logger = LoggerFactory.getLogger(PropertiesLoader.class);

    /**
     * The no-arg constructor leaves this null; init then logs an error instead of loading.
     */
    private DatabaseConfiguration dbConfiguration;


    private Properties properties;

    public PropertiesLoader() {
    }

    public PropertiesLoader(DatabaseConfiguration dbConfiguration) {
        this.dbConfiguration = dbConfiguration;
    }

    @PostConstruct
    private void init() {
        logger.info("Loading properties from DB");

        // A missing or empty configuration leaves properties null, and that null is still passed
        // to the notifier below.
        if (dbConfiguration == null) {
            logger.error("Properties database configuration is null. please check configuration");
        } else if (dbConfiguration.isEmpty()) {
            logger.warn("no properties could be found in DB");
        } else {
            properties = ConfigurationConverter.getProperties(dbConfiguration);

            logger.info("\n\n***" + " Loaded LMS Properties: ***\n");
            // Logs every key at info level; the values are left out, as the table may hold secrets.
            for (Map.Entry<Object, Object> e : properties.entrySet()) {
                logger.info(String.valueOf(e.getKey()));
            }
            logger.info("\n" + "******************************");
        }
        // This runs on every branch, so the notifier receives either the loaded properties or
        // null.
        LMSPropertiesNotifier.setProperties(properties);
    }

}
