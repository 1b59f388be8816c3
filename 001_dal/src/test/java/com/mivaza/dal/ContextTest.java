/*
 * Starts the data-access Spring context through @DalContext and checks, in one test, that it
 * exposes each repository, the persistence infrastructure beans and a single
 * JobProcessingTimeStats MBean on the platform MBean server. Lookups are by type, so each getBean
 * call fails if no bean or more than one bean of that type is defined, before the assertion itself
 * is reached.
 */
package com.mivaza.dal;

import com.mivaza.dal.common.BasicDataSourceImpl;
import com.mivaza.dal.common.DatabaseSession;
import com.mivaza.dal.common.PropertiesLoader;
import com.mivaza.dal.dao.AuditLogsRepository;
import com.mivaza.dal.dao.LMSPropertiesRepository;
import com.mivaza.dal.dao.SpsCommandRequestLogRepository;
import com.mivaza.dal.dao.SpsCommandResponseLogRepository;
import com.mivaza.dal.dao.model.device.ComponentEncryptionKeysRepository;
import com.mivaza.dal.dao.model.device.ComponentsRepository;
import com.mivaza.dal.dao.model.device.SpsStateRepository;
import com.mivaza.dal.dao.model.device.UnitsRepository;
import com.mivaza.dal.dao.model.fota.UnManagedUnitsRepository;
import com.mivaza.dal.dao.model.management.JobProcessingTimeStats;
import com.mivaza.dal.dao.model.management.JobStepsRepository;
import com.mivaza.dal.dao.model.management.JobsRepository;
import com.mivaza.dal.dao.model.telemetry.WhoAmIRepository;
import com.mivaza.dal.dao.model.telemetry.daily.DailyTelemetryDataPacketsRepository;
import com.mivaza.dal.dao.model.telemetry.daily.DailyTelemetryRepository;
import com.mivaza.dal.testing.DalContext;

import java.lang.management.ManagementFactory;
import java.util.Set;

import javax.management.ObjectName;
import javax.sql.DataSource;

import org.hibernate.SessionFactory;
import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;

@RunWith(SpringJUnit4ClassRunner.class)
@DalContext
public class ContextTest {

    @Autowired
    private ApplicationContext context;

    @Test
    public void contextHoldsTheLibrary() throws Exception {
        // Any new repository that the context must provide belongs in this array; its simple name
        // becomes the assertion message, so a failure names the missing type.
        Class<?>[] repositories = {AuditLogsRepository.class, LMSPropertiesRepository.class,
                SpsCommandRequestLogRepository.class, SpsCommandResponseLogRepository.class,
                ComponentEncryptionKeysRepository.class, ComponentsRepository.class,
                SpsStateRepository.class, UnitsRepository.class, UnManagedUnitsRepository.class,
                JobStepsRepository.class, JobsRepository.class, WhoAmIRepository.class,
                DailyTelemetryDataPacketsRepository.class, DailyTelemetryRepository.class};
        for (Class<?> repository : repositories) {
            Assert.assertNotNull(repository.getSimpleName(), context.getBean(repository));
        }
        // DatabaseSessionTest casts the data source to BasicDataSourceImpl, so this check guards
        // that cast.
        Assert.assertTrue(context.getBean(DataSource.class) instanceof BasicDataSourceImpl);
        Assert.assertNotNull(context.getBean(SessionFactory.class));
        Assert.assertNotNull(context.getBean(PlatformTransactionManager.class));
        Assert.assertNotNull(context.getBean(DatabaseSession.class));
        Assert.assertNotNull(context.getBean(PropertiesLoader.class));

        // The pattern matches any domain and any further key properties, as long as the type key
        // equals the class's simple name.
        Set<ObjectName> names = ManagementFactory.getPlatformMBeanServer().queryNames(
                new ObjectName("*:type=" + JobProcessingTimeStats.class.getSimpleName() + ",*"), null);
        // Exactly one match is required, so registering the MBean twice under different names also
        // fails here.
        Assert.assertEquals(1, names.size());
        // getAttribute throws if the attribute is not exposed, so this also checks that
        // TotalProcessingTime can be read.
        Assert.assertNotNull(ManagementFactory.getPlatformMBeanServer()
                .getAttribute(names.iterator().next(), "TotalProcessingTime"));
    }
}
