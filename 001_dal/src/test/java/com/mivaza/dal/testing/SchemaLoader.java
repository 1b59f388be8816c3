/*
 * Runs as a Spring test execution listener before each test class, but the static flag means the
 * schema loads only for the first class in a JVM. Lines are gathered until one ends with the
 * current delimiter, then sent as one statement.
 */
package com.mivaza.dal.testing;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Scanner;

import javax.sql.DataSource;

import org.springframework.test.context.TestContext;
import org.springframework.test.context.support.AbstractTestExecutionListener;

/**
 * Loads the shipped schema.sql once per test run, through the context's data source, the way the
 * mariadb client reads it (DELIMITER lines change the statement end).
 */
public class SchemaLoader extends AbstractTestExecutionListener {

    /**
     * Shared by every test class in the JVM. It is set only after the whole script has run, so an
     * exception leaves it false and the next class tries again.
     */
    private static boolean loaded;

    @Override
    public void beforeTestClass(TestContext testContext) throws Exception {
        if (loaded) {
            return;
        }
        DataSource dataSource = testContext.getApplicationContext().getBean(DataSource.class);
        try (InputStream in = getClass().getResourceAsStream("/schema.sql");
             Scanner lines = new Scanner(in, "UTF-8");
             Connection connection = dataSource.getConnection();
             Statement statement = connection.createStatement()) {
            String delimiter = ";";
            StringBuilder sql = new StringBuilder();
            while (lines.hasNextLine()) {
                String line = lines.nextLine().trim();
                if (line.startsWith("DELIMITER ")) {
                    // For example, after "DELIMITER $$" a statement ends at "$$", and "DELIMITER
                    // ;" switches back. The DELIMITER line itself is never sent.
                    delimiter = line.substring("DELIMITER ".length()).trim();
                } else if (!line.isEmpty() && !line.startsWith("--")) {
                    // Blank lines and lines starting with -- are skipped, and the kept lines are
                    // joined with newlines.
                    sql.append(line).append('\n');
                    if (line.endsWith(delimiter)) {
                        // The delimiter is a client-side marker, so the text sent stops just
                        // before its last occurrence.
                        statement.execute(sql.substring(0, sql.lastIndexOf(delimiter)));
                        sql.setLength(0);
                    }
                }
            }
        }
        loaded = true;
    }
}
