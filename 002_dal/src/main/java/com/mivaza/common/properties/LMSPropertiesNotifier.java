package com.mivaza.common.properties;

import java.util.Properties;

/**
 * Keeps the LMS properties that {@link com.mivaza.dal.common.PropertiesLoader} loads at start-up,
 * for the rest of the back end.
 */
public final class LMSPropertiesNotifier {

    private static volatile Properties properties;

    private LMSPropertiesNotifier() {
    }

    /**
     * Replaces the kept properties; null means none could be loaded.
     */
    public static void setProperties(Properties loadedProperties) {
        properties = loadedProperties;
    }

    public static Properties getProperties() {
        return properties;
    }
}
