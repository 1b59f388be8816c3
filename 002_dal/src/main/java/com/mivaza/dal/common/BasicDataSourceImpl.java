package com.mivaza.dal.common;

import com.google.common.base.Objects;

import java.sql.Connection;
import java.sql.SQLException;

import javax.annotation.PostConstruct;

import org.apache.commons.dbcp2.BasicDataSource;

/**
 * Implements DataSource interface. Contains a set of JDBC connection parameters (user, password, etc) and a
 * basic connection pool.
 */
public class BasicDataSourceImpl extends BasicDataSource {


    /**
     * Creates the underlying data source eagerly once the bean is constructed.
     */
    @PostConstruct
    protected void init() throws SQLException {
        // Builds the pool when the bean is constructed, so bad connection settings fail at startup
        // instead of on the first request.
        createDataSource();
    }

    public Connection getConnection(String user, String pass) throws SQLException {
        // The credentials are set on the shared pool settings, so they apply to every later caller
        // and not just this one.
        if (!Objects.equal(user, getUsername())) {
            setUsername(user);
        }

        if (!Objects.equal(pass, getPassword())) {
            setPassword(pass);
        }

        // Returns a connection from the pool that this instance creates, not a connection opened
        // only for these credentials.
        return createDataSource().getConnection();
    }
}
