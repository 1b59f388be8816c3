/*
 * Integration tests for the jobs and job steps repositories and the processing-time counter. Each
 * test runs inside a Spring-managed test transaction that is rolled back afterwards, so rows from
 * one test do not reach the next. Most tests build jobs with the static job helper, save them, and
 * compare the id sets or ordered id lists that the queries return. Where the mapping itself is
 * checked, the session is flushed and cleared first, so the read comes from the tables rather than
 * from objects already in memory.
 */
package com.mivaza.dal.dao.model.management;

import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.mivaza.dal.common.DatabaseSession;
import com.mivaza.dal.testing.DalContext;
import com.mivaza.dal.testing.Entities;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@DalContext
@Transactional
public class JobsRepositoryTest {

    @Autowired
    private JobsRepository jobs;

    @Autowired
    private JobStepsRepository steps;

    /**
     * Running total, read before and after saves to see what each save adds.
     */
    @Autowired
    private JobProcessingTimeStats stats;

    @Autowired
    private DatabaseSession databaseSession;

    /**
     * A job of the given type and status with command arguments for the destination.
     */
    private static Job job(JobType type, JobStatus status, Long parentId, String destinationId) {
        Job job = new JobImpl();
        job.setType(type);
        job.setDescription(type.getName());
        job.setStatus(status);
        job.setStatusUpdateDate(new Date());
        job.setParentId(parentId);
        CommandArguments arguments = new CommandArgumentsImpl();
        arguments.setDestinationId(destinationId);
        // The link is set on both sides: the arguments point to the job and the job holds the
        // arguments.
        arguments.setJob(job);
        job.setCommandArguments(arguments);
        return job;
    }

    private Job save(JobType type, JobStatus status, Long parentId, String destinationId) {
        return jobs.save(job(type, status, parentId, destinationId));
    }

    private JobStep saveStep(Job job, String name) {
        JobStep step = new JobStepImpl();
        step.setName(name);
        // Steps start as PREPARING, and no test here depends on step status.
        step.setStatus(JobStatus.PREPARING);
        step.setJob(job);
        return steps.save(step);
    }

    private static Set<Long> ids(Collection<? extends Job> found) {
        // A set, so the comparisons ignore the order in which the query returns rows.
        return new HashSet<>(Entities.ids(found));
    }

    private static Set<Long> ids(Job... found) {
        return ids(Arrays.asList(found));
    }

    @Test
    public void jobComesBackWithItsStepsAndArguments() {
        Job job = job(JobType.FOTA, JobStatus.IN_PROGRESS, null, "+5001");
        job.getCommandArguments().setSecurityToken("token");
        job.addArgument("firmware", "2.1");
        jobs.save(job);
        saveStep(job, "download");
        saveStep(job, "install");
        // flush writes the pending rows and clear detaches everything, so jobs.get below builds a
        // fresh object graph from the tables.
        databaseSession.flush();
        databaseSession.clear();

        Job found = jobs.get(job.getId());
        Assert.assertEquals(new HashSet<>(Arrays.asList("download", "install")),
                FluentIterable.from(found.getSteps()).transform(JobStep::getName).toSet());
        Map<String, String> arguments = found.getCommandArguments().getArguments().getArgMap();
        Assert.assertEquals("2.1", arguments.get("firmware"));
        // The token set through its field can also be read from the argument map under
        // SECURITY_TOKEN_KEY. Job.getArgument reads that same map.
        Assert.assertEquals("token", arguments.get(CommandArguments.SECURITY_TOKEN_KEY));
        Assert.assertEquals("+5001", found.getCommandArguments().getDestinationId());
        Assert.assertEquals("2.1", found.getArgument("firmware"));
    }

    @Test
    public void jobsAreFilteredByUserAndExecType() {
        Job[] saved = new Job[3];
        for (int i = 0; i < saved.length; i++) {
            saved[i] = job(JobType.WHO_AM_I, JobStatus.SUCCESS, null, "+5002");
            // Resulting rows: saved[0] is user 1 with sms, saved[1] is user 1 with data, and
            // saved[2] is user 2 with sms.
            saved[i].setUserId(i == 2 ? 2 : 1);
            saved[i].getCommandArguments().setExecType(i == 1 ? "data" : "sms");
            jobs.save(saved[i]);
        }
        // A null user id or exec type means no filter on that column.
        Assert.assertEquals(ids(saved), ids(jobs.getJobs((Long) null, null)));
        Assert.assertEquals(ids(saved[0], saved[1]), ids(jobs.getJobs(1L, null)));
        Assert.assertEquals(ids(saved[0], saved[2]), ids(jobs.getJobs(null, "sms")));
        Assert.assertEquals(ids(saved[0]), ids(jobs.getJobs(1L, "sms")));

        // Both ends of the id range are exclusive: between saved[0] and saved[2] only saved[1]
        // comes back. Widening each end by one and filtering on sms gives saved[2] then saved[0],
        // highest id first.
        Assert.assertEquals(Arrays.asList(saved[1].getId()),
                Entities.ids(jobs.getByIdRange(saved[0].getId(), saved[2].getId(), null)));
        Assert.assertEquals(Arrays.asList(saved[2].getId(), saved[0].getId()),
                Entities.ids(jobs.getByIdRange(saved[0].getId() - 1, saved[2].getId() + 1, "sms")));
    }

    @Test
    public void jobsArePagedNewestFirstAndFiltered() {
        Job[] saved = new Job[4];
        for (int i = 0; i < saved.length; i++) {
            saved[i] = job(JobType.ACTIVATION, i == 3 ? JobStatus.FAILED : JobStatus.SUCCESS, null, "+5003");
            // Creation dates 1,000,000 ms apart fix the order, with saved[3] newest and saved[0]
            // oldest. saved[3] is the only FAILED job, saved[0] the only data job and saved[1] the
            // only SPS-2 unit.
            saved[i].setCreationDate(new Date(1000000L * (i + 1)));
            saved[i].getCommandArguments().setExecType(i == 0 ? "data" : "sms");
            saved[i].getCommandArguments().setUnitSerial(i == 1 ? "SPS-2" : "SPS-1");
            jobs.save(saved[i]);
        }
        Optional<Long> anyId = Optional.absent();
        Optional<String> any = Optional.absent();
        // With no filters and a limit of 2, the two newest jobs come back, newest first.
        Assert.assertEquals(Arrays.asList(saved[3].getId(), saved[2].getId()),
                Entities.ids(jobs.getJobs(anyId, Optional.of(2), any, any, any)));
        // Passing saved[1]'s id as the first argument stops the list at saved[1] itself, so that
        // bound includes the given id.
        Assert.assertEquals(Arrays.asList(saved[3].getId(), saved[2].getId(), saved[1].getId()),
                Entities.ids(jobs.getJobs(Optional.of(saved[1].getId()), Optional.<Integer>absent(), any, any, any)));
        // Exec type sms drops saved[0], and status success drops the FAILED saved[3]. Lower-case
        // status text is accepted.
        Assert.assertEquals(Arrays.asList(saved[2].getId(), saved[1].getId()),
                Entities.ids(jobs.getJobs(anyId, Optional.<Integer>absent(), Optional.of("sms"), Optional.of("success"), any)));
        Assert.assertEquals(Arrays.asList(saved[1].getId()),
                Entities.ids(jobs.getJobs(anyId, Optional.<Integer>absent(), any, any, Optional.of("SPS-2"))));
        // With all three filters together, upper-case SUCCESS works too, and SPS-1 leaves only
        // saved[2].
        Assert.assertEquals(Arrays.asList(saved[2].getId()),
                Entities.ids(jobs.getJobs(anyId, Optional.<Integer>absent(), Optional.of("sms"), Optional.of("SUCCESS"), Optional.of("SPS-1"))));
        try {
            jobs.getJobs(anyId, Optional.<Integer>absent(), any, Optional.of("unknown"), any);
            Assert.fail("unknown status");
        } catch (RuntimeException expected) {
            // An unknown status string fails, and the message names the bad value.
            Assert.assertTrue(expected.getMessage().contains("unknown"));
        }
    }

    @Test
    public void jobsAreFoundByTheirArguments() {
        Job parent = save(JobType.FOTA, JobStatus.IN_PROGRESS, null, "+5004");
        // These setters run after save with no further save call, and the queries below still see
        // the values within the same transaction.
        parent.getCommandArguments().setSecurityToken("t1");
        parent.getCommandArguments().setMessageId("m1");
        parent.setRequestId("r1");
        Job sub = save(JobType.FOTA_SET_URL, JobStatus.IN_PROGRESS, parent.getId(), "+5004");
        sub.getCommandArguments().setSecurityToken("t1");
        sub.getCommandArguments().setMessageId("m1");
        Job other = save(JobType.FOTA_SET_URL, JobStatus.IN_PROGRESS, parent.getId(), "+5005");
        other.getCommandArguments().setSecurityToken("t1");
        other.getCommandArguments().setMessageId("m2");

        // Rows: parent and sub are on +5004 with message m1, other is on +5005 with m2, and all
        // three carry token t1. A null destination matches all three.
        Assert.assertEquals(ids(parent, sub, other), ids(jobs.getJobsBySecurityTokenAndDestId("t1", null)));
        Assert.assertEquals(ids(parent, sub), ids(jobs.getJobsBySecurityTokenAndDestId("t1", "+5004")));
        // parent also carries m1 but is not returned, so this lookup covers only jobs that have a
        // parent.
        Assert.assertEquals(ids(sub), ids(jobs.getJobsByMediumMessageId("m1")));
        // Likewise, the sub job, not the parent, is returned for token t1 on +5004.
        Assert.assertEquals(sub.getId(), jobs.getSubJobBySecurityTokenAndDestId("t1", "+5004").getId());
        Assert.assertEquals(other.getId(), jobs.getSubJobByMediumMessageId("m2").getId());
        // No match gives null rather than an exception.
        Assert.assertNull(jobs.getSubJobByMediumMessageId("m3"));
        Assert.assertEquals(parent.getId(), jobs.getByRequestId("r1").getId());
        Assert.assertNull(jobs.getByRequestId("r2"));
    }

    @Test
    public void runningAndInProgressFotaJobsAreFound() {
        // On +5006 there is a finished FOTA job, an in-progress job of another type, and a
        // parentless FOTA job in ERROR with two sub jobs (one SUCCESS, one IN_PROGRESS). +5007 has
        // only an ABORTING FOTA job.
        save(JobType.FOTA, JobStatus.SUCCESS, null, "+5006");
        save(JobType.WHO_AM_I, JobStatus.IN_PROGRESS, null, "+5006");
        Job running = save(JobType.FOTA, JobStatus.ERROR, null, "+5006");
        save(JobType.FOTA, JobStatus.SUCCESS, running.getId(), "+5006");
        Job sub = save(JobType.FOTA, JobStatus.IN_PROGRESS, running.getId(), "+5006");
        save(JobType.FOTA, JobStatus.ABORTING, null, "+5007");

        // The parentless ERROR job is the running one: the other parentless FOTA job is SUCCESS,
        // and the IN_PROGRESS FOTA job has a parent.
        Assert.assertEquals(running.getId(), jobs.getRunningFotaJob("+5006").getId());
        Assert.assertEquals(sub.getId(), jobs.getInProgressFotaJob("+5006").getId());
        // An ABORTING job does not count as in progress.
        Assert.assertNull(jobs.getInProgressFotaJob("+5007"));
        Assert.assertNull(jobs.getRunningFotaJob("+5008"));
    }

    @Test
    public void jobTreeIsWalkedByParentAndOrigin() {
        Job origin = save(JobType.FOTA, JobStatus.IN_PROGRESS, null, "+5009");
        // Tree: origin has no parent, and spawning points to origin through originId. older and
        // newer are sub jobs of spawning, while unrelated is a direct sub job of origin.
        Job spawning = job(JobType.FOTA, JobStatus.IN_PROGRESS, null, "+5009");
        spawning.setOriginId(origin.getId());
        jobs.save(spawning);
        Job older = job(JobType.FOTA_SET_URL, JobStatus.SUCCESS, spawning.getId(), "+5009");
        // A creation date near the epoch makes older clearly the earlier of the two sub jobs.
        older.setCreationDate(new Date(1000000L));
        jobs.save(older);
        Job newer = save(JobType.FOTA_TRIGGER, JobStatus.IN_PROGRESS, spawning.getId(), "+5009");
        Job unrelated = save(JobType.FOTA_TRIGGER, JobStatus.IN_PROGRESS, origin.getId(), "+5009");

        Assert.assertEquals(ids(older, newer), ids(jobs.getSubJobsByParentId(spawning.getId())));
        // The last sub job is the one created latest, newer. A job with no sub jobs gives null.
        Assert.assertEquals(newer.getId(), jobs.getLastSubJobByParentId(spawning.getId()).getId());
        Assert.assertNull(jobs.getLastSubJobByParentId(newer.getId()));
        // Spawned jobs are the sub jobs of jobs that name origin as their origin. That means older
        // and newer, but neither spawning itself nor unrelated.
        Assert.assertEquals(ids(older, newer), ids(jobs.getSpawnedJobsByOriginId(origin.getId())));
        Assert.assertEquals(older.getId(),
                jobs.getSpawnedJobByOriginIdAndType(origin.getId(), JobType.FOTA_SET_URL).getId());
        Assert.assertNull(jobs.getSpawnedJobByOriginIdAndType(origin.getId(), JobType.FOTA_ABORT));
        // Parent lookup does not walk down the tree: origin's direct sub jobs are only unrelated.
        Assert.assertEquals(ids(unrelated), ids(jobs.getSubJobsByParentId(origin.getId())));
    }

    @Test
    public void successfulJobsAddTheirAgeToTheProcessingTime() {
        Job inProgress = job(JobType.ACTIVATION, JobStatus.IN_PROGRESS, null, "+5010");
        inProgress.setCreationDate(new Date(System.currentTimeMillis() - 60000));
        long before = stats.getTotalProcessingTime();
        jobs.save(inProgress);
        // Saving an IN_PROGRESS job leaves the total unchanged.
        Assert.assertEquals(before, stats.getTotalProcessingTime().longValue());

        Job done = job(JobType.ACTIVATION, JobStatus.SUCCESS, null, "+5010");
        done.setCreationDate(new Date(System.currentTimeMillis() - 60000));
        jobs.save(done);
        long afterSave = stats.getTotalProcessingTime();
        // A SUCCESS job created 60,000 ms ago adds its age on save. The increase is at least
        // 60,000 and, allowing for a slow run, under 120,000.
        Assert.assertTrue(afterSave - before >= 60000 && afterSave - before < 120000);
        jobs.update(done);
        // Updating the same successful job adds its age again, so the total grows on each save or
        // update, not once per job.
        Assert.assertTrue(stats.getTotalProcessingTime() - afterSave >= 60000);
    }

    @Test
    public void stepsAreFoundByJobAndName() {
        Job first = save(JobType.FOTA, JobStatus.IN_PROGRESS, null, "+5011");
        Job second = save(JobType.FOTA, JobStatus.IN_PROGRESS, null, "+5011");
        JobStep download = saveStep(first, "download");
        JobStep install = saveStep(first, "install");
        JobStep otherDownload = saveStep(second, "download");

        Assert.assertEquals(new HashSet<>(Arrays.asList(download.getId(), install.getId())),
                new HashSet<>(Entities.ids(steps.getJobSteps(first.getId()))));
        // A null job id returns every step, and the test expects the three saved here to be all of
        // them.
        Assert.assertEquals(3, steps.getJobSteps(null).size());
        // Name lookup is scoped to the job, so only second's download comes back, not first's.
        Collection<JobStep> named = steps.getByName(second.getId(), "download");
        Assert.assertEquals(1, named.size());
        Assert.assertEquals(otherDownload.getId(), named.iterator().next().getId());
    }
}
