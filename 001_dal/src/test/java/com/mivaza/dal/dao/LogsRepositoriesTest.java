/*
 * Checks the query methods of the audit-log, SPS request-log and SPS response-log repositories
 * inside a rolled-back transaction. Each test saves a few rows whose creation dates rise with save
 * order, then compares the returned ids with an expected list, which pins down both the filtering
 * and the newest-first ordering. An absent Optional means no filter.
 */
package com.mivaza.dal.dao;

import com.google.common.base.Optional;
import com.google.protobuf.ByteString;
import com.mivaza.dal.dao.model.Action;
import com.mivaza.dal.dao.model.AuditLog;
import com.mivaza.dal.dao.model.AuditLogEntity;
import com.mivaza.dal.dao.model.Category;
import com.mivaza.dal.dao.model.Result;
import com.mivaza.dal.dao.model.SpsCommandLogRequest;
import com.mivaza.dal.dao.model.SpsCommandLogResponse;
import com.mivaza.dal.testing.DalContext;
import com.mivaza.dal.testing.Entities;
import com.mivaza.dal.util.SpsCmdLogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@DalContext
@Transactional
public class LogsRepositoriesTest {

    @Autowired
    private AuditLogsRepository auditLogs;

    @Autowired
    private SpsCommandRequestLogRepository requests;

    @Autowired
    private SpsCommandResponseLogRepository responses;

    /**
     * Only category and creation date vary between saved audit logs; every other field is fixed,
     * so the queries below filter on those two alone.
     */
    private AuditLog saveAuditLog(Category category, long createdAt) {
        AuditLog log = new AuditLogEntity();
        log.setUserName("operator");
        log.setAction(Action.UPDATE);
        log.setCategory(category);
        log.setUserActionResult(Result.SUCCESS);
        log.setActionData("data");
        log.setCreationDate(new Date(createdAt));
        return auditLogs.save(log);
    }

    private SpsCommandLogRequest saveRequest(String phone, long iv, long jobId, long createdAt) {
        SpsCommandLogRequest request = SpsCmdLogBuilder.requestBuilder().unitPhone(phone).requestIv(iv)
                .jobId(jobId).rawData(SpsCmdLogBuilder.convert2ByteArray(ByteString.copyFromUtf8("req" + iv)))
                .build();
        // The creation date is set after build, so it replaces whatever date the builder set, if
        // any, and gives the date-range queries a known order.
        request.setCreationDate(new Date(createdAt));
        return requests.save(request);
    }

    @Test
    public void auditLogsAreFoundByDateRangeAndCategory() {
        AuditLog first = saveAuditLog(Category.UNIT, 1000000L);
        AuditLog second = saveAuditLog(Category.JOB, 2000000L);
        AuditLog third = saveAuditLog(Category.UNIT, 3000000L);
        Optional<Date> open = Optional.absent();

        // With both bounds absent, all three logs come back newest first.
        Assert.assertEquals(Arrays.asList(third.getId(), second.getId(), first.getId()),
                Entities.ids(auditLogs.getAuditLogs(open, open)));
        // Both bounds are inclusive: the range 2000000 to 3000000 ms returns second and third,
        // whose dates fall exactly on its ends.
        Assert.assertEquals(Arrays.asList(third.getId(), second.getId()),
                Entities.ids(auditLogs.getAuditLogs(Optional.of(new Date(2000000L)), Optional.of(new Date(3000000L)))));
        Assert.assertEquals(Arrays.asList(second.getId(), first.getId()),
                Entities.ids(auditLogs.getAuditLogs(open, Optional.of(new Date(2000000L)))));
        // Category results are compared as sets, so their order is not checked.
        Assert.assertEquals(new HashSet<>(Arrays.asList(first.getId(), third.getId())),
                new HashSet<>(Entities.ids(auditLogs.getEntityByCategory(Category.UNIT))));
    }

    @Test
    public void requestLogsAreFoundByUnitIvJobAndDate() {
        SpsCommandLogRequest first = saveRequest("+7001", 1, 10, 1000000L);
        SpsCommandLogRequest second = saveRequest("+7001", 2, 11, 2000000L);
        SpsCommandLogRequest third = saveRequest("+7001", 3, 10, 3000000L);
        SpsCommandLogRequest other = saveRequest("+7002", 1, 10, 4000000L);
        Optional<String> anyPhone = Optional.absent();
        Optional<Long> none = Optional.absent();
        Optional<Date> open = Optional.absent();

        // The IV comes before the phone in this call, and the raw data saved for IV 2 comes back
        // intact.
        SpsCommandLogRequest found = requests.getRequestByUnitAndIv(2, "+7001");
        Assert.assertEquals(second.getId(), found.getId());
        Assert.assertArrayEquals(SpsCmdLogBuilder.convert2ByteArray(ByteString.copyFromUtf8("req2")),
                found.getRequestRawData());
        // No request has IV 4, so the lookup gives null.
        Assert.assertNull(requests.getRequestByUnitAndIv(4, "+7001"));

        // Unfiltered, all four requests come back newest first, with other holding the latest
        // date.
        Assert.assertEquals(Arrays.asList(other.getId(), third.getId(), second.getId(), first.getId()),
                Entities.ids(requests.getUnitSpsRequestLogs(anyPhone, none, none, open, open, none)));
        Assert.assertEquals(Arrays.asList(third.getId(), second.getId(), first.getId()),
                Entities.ids(requests.getUnitSpsRequestLogs(Optional.of("+7001"), none, none, open, open, none)));
        // Filtering on job 10 drops second, the only request of job 11.
        Assert.assertEquals(Arrays.asList(other.getId(), third.getId(), first.getId()),
                Entities.ids(requests.getUnitSpsRequestLogs(anyPhone, none, none, open, open, Optional.of(10L))));
        Assert.assertEquals(Arrays.asList(third.getId(), second.getId()),
                Entities.ids(requests.getUnitSpsRequestLogs(anyPhone, none, none,
                        Optional.of(new Date(2000000L)), Optional.of(new Date(3000000L)), none)));
        // The third argument limits the page size: with 2, only the two newest, other and third,
        // are returned.
        Assert.assertEquals(Arrays.asList(other.getId(), third.getId()),
                Entities.ids(requests.getUnitSpsRequestLogs(anyPhone, none, Optional.of(2L), open, open, none)));
        // Passing third's id as the second argument continues below it, so the page of two holds
        // second and first.
        Assert.assertEquals(Arrays.asList(second.getId(), first.getId()),
                Entities.ids(requests.getUnitSpsRequestLogs(anyPhone, Optional.of(third.getId()), Optional.of(2L),
                        open, open, none)));
    }

    @Test
    public void responseLogsAreAllFoundByUnitAndIv() {
        List<Long> saved = new ArrayList<>();
        // Three responses share IV 5, and two of them belong to +7003.
        for (String phone : new String[]{"+7003", "+7003", "+7004"}) {
            SpsCommandLogResponse response = SpsCmdLogBuilder.responseBuilder().unitPhone(phone).responseIv(5)
                    .errorCode("E1").build();
            saved.add(responses.save(response).getId());
        }
        // Every response matching the unit and IV is returned, not just one; a miss gives an empty
        // list rather than null.
        Assert.assertEquals(new HashSet<>(saved.subList(0, 2)),
                new HashSet<>(Entities.ids(responses.getResponseByUnitAndIv(5, "+7003"))));
        Assert.assertTrue(responses.getResponseByUnitAndIv(6, "+7003").isEmpty());
        try {
            // Building a request without a unit phone fails at build time with a
            // NullPointerException whose message is the field name.
            SpsCmdLogBuilder.requestBuilder().requestIv(1).build();
            Assert.fail("no unit phone");
        } catch (NullPointerException expected) {
            Assert.assertEquals("unitPhone", expected.getMessage());
        }
    }
}
