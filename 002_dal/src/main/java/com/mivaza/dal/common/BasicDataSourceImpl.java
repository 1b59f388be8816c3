package com.mivaza.dal.common;

import com.google.common.base.Objects;

import java.sql.Connection;
import java.sql.DriverManager;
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
        // Other credentials get a connection of their own, opened with them; the pool's settings
        // stay as they are for every other caller.
        if (!Objects.equal(user, getUsername()) || !Objects.equal(pass, getPassword())) {
            return DriverManager.getConnection(getUrl(), user, pass);
        }

        // The pool's own credentials get a connection from the pool that this instance creates.
        return createDataSource().getConnection();
    }
}
