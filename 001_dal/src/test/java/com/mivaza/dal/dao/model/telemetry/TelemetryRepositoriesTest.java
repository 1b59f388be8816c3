/*
 * Integration tests, in a rolled-back Spring test transaction, for the WhoAmI, daily telemetry,
 * telemetry packet and component encryption key repositories. Helpers save units, a job to link
 * to, WhoAmI records, and dailies carrying hourly packets. Dates are built in UTC so that day
 * boundaries don't depend on the machine's zone. The tests check lookup order and limits, the
 * inclusive bounds of the date queries, and that entities loaded separately from the same row
 * compare equal.
 */
package com.mivaza.dal.dao.model.telemetry;

import com.mivaza.dal.common.DatabaseSession;
import com.mivaza.dal.dao.model.device.ComponentEncryptionKey;
import com.mivaza.dal.dao.model.device.ComponentEncryptionKeyImpl;
import com.mivaza.dal.dao.model.device.ComponentEncryptionKeysRepository;
import com.mivaza.dal.dao.model.device.Unit;
import com.mivaza.dal.dao.model.device.UnitsRepository;
import com.mivaza.dal.dao.model.management.Job;
import com.mivaza.dal.dao.model.management.JobImpl;
import com.mivaza.dal.dao.model.management.JobStatus;
import com.mivaza.dal.dao.model.management.JobType;
import com.mivaza.dal.dao.model.management.JobsRepository;
import com.mivaza.dal.dao.model.telemetry.daily.Daily;
import com.mivaza.dal.dao.model.telemetry.daily.DailyTelemetryDataPacket;
import com.mivaza.dal.dao.model.telemetry.daily.DailyTelemetryDataPacketImpl;
import com.mivaza.dal.dao.model.telemetry.daily.DailyTelemetryDataPacketsRepository;
import com.mivaza.dal.dao.model.telemetry.daily.DailyTelemetryImpl;
import com.mivaza.dal.dao.model.telemetry.daily.DailyTelemetryRepository;
import com.mivaza.dal.testing.DalContext;
import com.mivaza.dal.testing.Entities;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@DalContext
@Transactional
public class TelemetryRepositoriesTest {

    @Autowired
    private UnitsRepository units;

    @Autowired
    private JobsRepository jobs;

    @Autowired
    private WhoAmIRepository whoAmIs;

    @Autowired
    private DailyTelemetryRepository dailies;

    @Autowired
    private DailyTelemetryDataPacketsRepository packets;

    @Autowired
    private ComponentEncryptionKeysRepository keys;

    @Autowired
    private DatabaseSession databaseSession;

    /**
     * 2026-03-10 at the given time, UTC.
     */
    private static Date utc(int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear resets every field, milliseconds included, so two calls with equal arguments give
        // equal dates. The day comes from the argument, so utc(9, …) and utc(11, …) give the
        // neighbouring days.
        calendar.clear();
        calendar.set(2026, Calendar.MARCH, day, hour, minute, second);
        return calendar.getTime();
    }

    private Job saveJob() {
        // A job with no command arguments, used only as something a WhoAmI can link to.
        Job job = new JobImpl();
        job.setType(JobType.WHO_AM_I);
        job.setDescription("who am i");
        job.setStatus(JobStatus.SUCCESS);
        job.setStatusUpdateDate(new Date());
        return jobs.save(job);
    }

    private WhoAmI saveWhoAmI(Unit unit, Job job) {
        WhoAmI whoAmI = new WhoAmIImpl();
        whoAmI.setIccid("iccid");
        // The MSISDN copies the unit's phone number, and the other fields are fixed values.
        whoAmI.setMsisdn(unit.getPhoneNumber());
        whoAmI.setGatewayId("gateway");
        whoAmI.setBatteryId("battery");
        whoAmI.setIduSwVersion("1.0");
        whoAmI.setPanelVersion("p1");
        whoAmI.setBatteryVersion("b1");
        whoAmI.setUnit(unit);
        whoAmI.setJob(job);
        return whoAmIs.save(whoAmI);
    }

    private Daily saveDaily(Unit unit, Date telemetryTimeStamp, Date creationDate, int packetCount) {
        Daily daily = new DailyTelemetryImpl();
        daily.setUnit(unit);
        daily.setTelemetryTimeStamp(telemetryTimeStamp);
        daily.setCreationDate(creationDate);
        daily.setDataPackets(new HashSet<DailyTelemetryDataPacket>());
        // One packet per hour from 0 to packetCount - 1, each spanning that hour of the telemetry
        // day. Each has a state of charge of 50 plus the hour, so the packets differ. A count of 0
        // gives an empty set.
        for (int hour = 0; hour < packetCount; hour++) {
            DailyTelemetryDataPacket packet = new DailyTelemetryDataPacketImpl();
            packet.setStartTime(DailyTelemetryDataPacketImpl.resolvePacketTimeStampStart(telemetryTimeStamp, hour));
            packet.setEndTime(DailyTelemetryDataPacketImpl.resolvePacketTimeStampEnd(telemetryTimeStamp, hour));
            packet.setStateOfCharge((byte) (50 + hour));
            // Each packet points back to its daily as well as sitting in the daily's set.
            packet.setDailyTelemetry(daily);
            daily.getDataPackets().add(packet);
        }
        // Only the daily is saved, yet the next test finds its packets after a flush and clear, so
        // they are stored along with it.
        return dailies.save(daily);
    }

    @Test
    public void whoAmIRecordsAreFoundByIdUnitAndJob() {
        Unit unit = units.save(Entities.unit("W-1", "+6001"));
        Unit other = units.save(Entities.unit("W-2", "+6002"));
        Job job = saveJob();
        // Three records for unit, with only the second linked to the job, then one record for the
        // other unit.
        WhoAmI first = saveWhoAmI(unit, null);
        WhoAmI second = saveWhoAmI(unit, job);
        WhoAmI third = saveWhoAmI(unit, null);
        WhoAmI elsewhere = saveWhoAmI(other, null);

        // With no clear in between, the lookup returns the very instance that was saved.
        Assert.assertSame(second, whoAmIs.getEntityById(second.getId()));
        // Results come newest first, and the second argument caps their number: 2 gives third and
        // second, and 10 gives all three.
        Assert.assertEquals(Arrays.asList(third.getId(), second.getId()),
                Entities.ids(whoAmIs.getEntitiesListByUnitId(unit.getId(), 2)));
        Assert.assertEquals(Arrays.asList(third.getId(), second.getId(), first.getId()),
                Entities.ids(whoAmIs.getEntitiesListByUnitId(unit.getId(), 10)));
        Assert.assertEquals(second.getId(), whoAmIs.getEntityByJobId(job.getId()).getId());
        // The unfiltered list also runs newest first, across both units.
        Assert.assertEquals(Arrays.asList(elsewhere.getId(), third.getId(), second.getId(), first.getId()),
                Entities.ids(whoAmIs.getEntitiesList()));
    }

    @Test
    public void dailyTelemetryComesBackWithItsPackets() {
        Unit unit = units.save(Entities.unit("D-1", "+6003"));
        Daily daily = saveDaily(unit, utc(10, 12, 0, 0), new Date(), 3);
        // Flush and clear so that the daily and its packets are read back from the tables.
        databaseSession.flush();
        databaseSession.clear();

        Daily found = dailies.getEntityById(daily.getId());
        Assert.assertEquals(3, found.getDataPackets().size());
        for (DailyTelemetryDataPacket packet : found.getDataPackets()) {
            // Every reloaded packet refers back to the same daily.
            Assert.assertEquals(daily.getId(), packet.getDailyTelemetry().getId());
        }
        // The packet repository sees just these three packets.
        Assert.assertEquals(3, packets.getEntitiesList().size());
        DailyTelemetryDataPacket packet = found.getDataPackets().iterator().next();
        Assert.assertEquals(packet.getStateOfCharge(), packets.getEntityById(packet.getId()).getStateOfCharge());
    }

    @Test
    public void dailyTelemetryIsFoundByTimeStampRangeAndCreationDay() {
        Unit unit = units.save(Entities.unit("D-2", "+6004"));
        Unit other = units.save(Entities.unit("D-3", "+6005"));
        // Records around the 10th: one a second before it, its first and last seconds, the first
        // second of the 11th, and one for another unit. Creation dates equal the telemetry time
        // stamps.
        Daily dayBefore = saveDaily(unit, utc(9, 23, 59, 59), utc(9, 23, 59, 59), 0);
        Daily dayStart = saveDaily(unit, utc(10, 0, 0, 0), utc(10, 0, 0, 0), 0);
        Daily dayEnd = saveDaily(unit, utc(10, 23, 59, 59), utc(10, 23, 59, 59), 0);
        saveDaily(unit, utc(11, 0, 0, 0), utc(11, 0, 0, 0), 0);
        saveDaily(other, utc(10, 12, 0, 0), utc(10, 12, 0, 0), 0);

        // Both ends of the time stamp range are inclusive: 23:59:59 on the 9th and 23:59:59 on the
        // 10th both come back, newest first. The record at 00:00:00 on the 11th and the other
        // unit's record do not.
        Assert.assertEquals(Arrays.asList(dayEnd.getId(), dayStart.getId(), dayBefore.getId()),
                Entities.ids(dailies.getEntitiesListByUnitIdAndDateRange(unit.getId(), utc(9, 23, 59, 59),
                        utc(10, 23, 59, 59), 10)));
        // A creation date of 14:30:10 on the 10th matches that whole day, from 00:00:00 to
        // 23:59:59, not just that instant. Records from the 9th and the 11th are left out.
        Assert.assertEquals(Arrays.asList(dayEnd.getId(), dayStart.getId()),
                Entities.ids(dailies.getEntitiesListByUnitIdAndRecordCreationDate(unit.getId(), utc(10, 14, 30, 10), 10)));
    }

    @Test
    public void separatelyLoadedCopiesOfOneRowAreEqual() {
        Unit unit = units.save(Entities.unit("D-4", "+6006"));
        Daily daily = saveDaily(unit, utc(10, 12, 0, 0), utc(10, 12, 0, 0), 2);
        // twin matches daily in time stamps and packet values but is a different row.
        Daily twin = saveDaily(unit, utc(10, 12, 0, 0), utc(10, 12, 0, 0), 2);
        ComponentEncryptionKey key = new ComponentEncryptionKeyImpl();
        key.setSerialNumber("K-9");
        key.setEncryptionKey("K-9".getBytes());
        keys.save(key);
        databaseSession.flush();
        databaseSession.clear();
        // Each clear forces a separate load, so first and second hold different objects for the
        // same rows. The set and key comparisons pass only if equals and hashCode go by stored
        // values, not by object identity.
        Set<DailyTelemetryDataPacket> first = new HashSet<>(dailies.getEntityById(daily.getId()).getDataPackets());
        ComponentEncryptionKey firstKey = keys.get(key.getId());
        databaseSession.clear();
        Set<DailyTelemetryDataPacket> second = new HashSet<>(dailies.getEntityById(daily.getId()).getDataPackets());
        ComponentEncryptionKey secondKey = keys.get(key.getId());

        Assert.assertEquals(2, first.size());
        Assert.assertEquals(first, second);
        Assert.assertEquals(first.hashCode(), second.hashCode());
        // twin's packets have the same times and charges yet differ, so packet equality takes more
        // than those fields into account.
        Assert.assertNotEquals(first, new HashSet<>(dailies.getEntityById(twin.getId()).getDataPackets()));
        Assert.assertEquals(firstKey, secondKey);
        Assert.assertEquals(firstKey.hashCode(), secondKey.hashCode());
    }

    @Test
    public void packetTimeStampsSpanTheHour() {
        Date telemetry = utc(10, 8, 15, 30);
        // Only the telemetry date is kept: 08:15:30 with hour 13 gives 13:00:00 to 13:59:59 on the
        // same day.
        Assert.assertEquals(utc(10, 13, 0, 0), DailyTelemetryDataPacketImpl.resolvePacketTimeStampStart(telemetry, 13));
        Assert.assertEquals(utc(10, 13, 59, 59), DailyTelemetryDataPacketImpl.resolvePacketTimeStampEnd(telemetry, 13));
    }
}
