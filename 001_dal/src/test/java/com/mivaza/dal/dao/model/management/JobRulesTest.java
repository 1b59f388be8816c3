/*
 * Unit tests, with no database, for the rules of command arguments and for the job type and status
 * lookups. The first three tests build CommandArgumentsImpl instances. They check how keyed
 * arguments fill fields, how copyFrom merges two instances and what clone keeps. The last test
 * checks name lookup and which statuses count as final.
 */
package com.mivaza.dal.dao.model.management;

import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

public class JobRulesTest {

    @Test
    public void addArgumentMirrorsTheKeyedFields() {
        CommandArgumentsImpl arguments = new CommandArgumentsImpl();
        arguments.addArgument(CommandArguments.MESSAGE_ID_KEY, "m");
        arguments.addArgument(CommandArguments.SECURITY_TOKEN_KEY, "t");
        arguments.addArgument(CommandArguments.DESTINATION_ID_KEY, "d");
        arguments.addArgument(CommandArguments.EXEC_TYPE, "sms");
        arguments.addArgument("other", "o");

        Assert.assertEquals("m", arguments.getMessageId());
        Assert.assertEquals("t", arguments.getSecurityToken());
        Assert.assertEquals("d", arguments.getDestinationId());
        // EXEC_TYPE goes into the map like "other" does. Unlike the three keys above, it does not
        // fill the exec type field, which stays null.
        Assert.assertNull(arguments.getExecType());
        Assert.assertEquals("o", arguments.getArgument("other"));
        Assert.assertTrue(arguments.hasArguments());
        // A new instance reports no arguments, so hasArguments turns true only through the adds
        // above.
        Assert.assertFalse(new CommandArgumentsImpl().hasArguments());
    }

    @Test
    public void copyFromKeepsEntriesAlreadyPresent() {
        CommandArgumentsImpl target = new CommandArgumentsImpl();
        target.addArgument(CommandArguments.MESSAGE_ID_KEY, "a");
        CommandArgumentsImpl source = new CommandArgumentsImpl();
        source.addArgument(CommandArguments.MESSAGE_ID_KEY, "b");
        source.addArgument(CommandArguments.DESTINATION_ID_KEY, "d");

        // copyFrom adds only keys the target lacks. The target keeps message id "a" in both its
        // field and its map, while the missing destination "d" comes over.
        target.copyFrom(source);
        Assert.assertEquals("a", target.getMessageId());
        Assert.assertEquals("a", target.getArgument(CommandArguments.MESSAGE_ID_KEY));
        Assert.assertEquals("d", target.getDestinationId());
    }

    @Test
    public void cloneCopiesAllButTheJob() {
        CommandArgumentsImpl original = new CommandArgumentsImpl();
        original.setJob(new JobImpl());
        original.setMessageId("m");
        original.setSecurityToken("t");
        original.setDestinationId("d");
        original.setExecType("sms");
        original.setUnitSerial("SPS-1");
        original.addArgument("firmware", "2.1");

        CommandArguments clone = original.clone();
        // The clone carries no job, so whoever clones sets the job on the copy.
        Assert.assertNull(clone.getJob());
        Assert.assertEquals("m", clone.getMessageId());
        Assert.assertEquals("t", clone.getSecurityToken());
        Assert.assertEquals("d", clone.getDestinationId());
        Assert.assertEquals("sms", clone.getExecType());
        Assert.assertEquals("SPS-1", clone.getUnitSerial());
        Map<String, String> copied = clone.getArguments().getArgMap();
        Assert.assertEquals(original.getArguments().getArgMap(), copied);
        // The argument map contents are the same, but the clone holds a different arguments
        // object.
        Assert.assertNotSame(original.getArguments(), clone.getArguments());
    }

    @Test
    public void typesAndStatusesAreResolvedByName() {
        Assert.assertEquals(JobType.FOTA_STATUS, JobType.fromName("FOTA_Status"));
        Assert.assertNull(JobType.fromName("unknown"));
        try {
            // Unknown names give null, but a null name throws.
            JobType.fromName(null);
            Assert.fail("null name");
        } catch (RuntimeException expected) {
            // rejected
        }
        Assert.assertEquals(JobStatus.IN_PROGRESS, JobStatus.fromString("in_progress"));
        try {
            // Unlike fromName, an unknown status string throws rather than giving null. Lower-case
            // "in_progress" still resolves.
            JobStatus.fromString("unknown");
            Assert.fail("unknown status");
        } catch (RuntimeException expected) {
            // rejected
        }
        for (JobStatus status : JobStatus.values()) {
            boolean isFinal = status == JobStatus.FAILED || status == JobStatus.SUCCESS
                    || status == JobStatus.SUB_OPTIMAL || status == JobStatus.ABORTED;
            // Every enum constant is checked, so exactly FAILED, SUCCESS, SUB_OPTIMAL and ABORTED
            // must be final, and ERROR, IN_PROGRESS or any other status must not be.
            Assert.assertEquals(status.name(), isFinal, status.isFinal());
        }
    }
}
