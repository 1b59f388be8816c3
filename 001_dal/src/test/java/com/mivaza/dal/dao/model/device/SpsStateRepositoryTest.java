/*
 * Checks the SPS state repository's atomic IV increment and its lookups by serial and FOTA status,
 * plus the same kind of increment and lookup for unmanaged units, all in a rolled-back
 * transaction. Increments change the stored rows, so the tests refresh the loaded entities before
 * reading their IV.
 */
package com.mivaza.dal.dao.model.device;

import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.mivaza.dal.dao.model.fota.UnManagedUnit;
import com.mivaza.dal.dao.model.fota.UnManagedUnitImpl;
import com.mivaza.dal.dao.model.fota.UnManagedUnitsRepository;
import com.mivaza.dal.testing.DalContext;
import com.mivaza.foundations.messaging.FotaStatus;

import java.util.Arrays;
import java.util.HashSet;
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
public class SpsStateRepositoryTest {

    @Autowired
    private SpsStateRepository states;

    @Autowired
    private UnManagedUnitsRepository unmanagedUnits;

    /**
     * Only serial and FOTA status are set; the IV keeps its default, which the first test expects
     * to be 0.
     */
    private SpsState saveState(String serial, FotaStatus status) {
        SpsState state = new SpsStateImpl();
        state.setSerialNumber(serial);
        state.setFotaStatus(status);
        return states.save(state);
    }

    private static Set<String> serials(Iterable<SpsState> found) {
        return FluentIterable.from(found).transform(SpsState::getSerialNumber).toSet();
    }

    private static Set<String> serials(String... serials) {
        return new HashSet<>(Arrays.asList(serials));
    }

    @Test
    public void unitIvAdvancesThroughTheProcedure() {
        SpsState state = saveState("S-1", FotaStatus.IDLE);
        SpsState other = saveState("S-2", FotaStatus.IDLE);
        // Each call returns the new value, so two calls starting from 0 give 1 and then 2.
        Assert.assertEquals(1, states.atomicIncrementUnitIV(state.getId()));
        Assert.assertEquals(2, states.atomicIncrementUnitIV(state.getId()));
        // The increment works on the stored row, so without refresh getIV would still show the
        // value held in memory.
        states.refresh(state);
        states.refresh(other);
        Assert.assertEquals(2, state.getIV());
        // The other state stays at 0, so only the row with the given id advanced.
        Assert.assertEquals(0, other.getIV());
    }

    @Test
    public void statesAreFoundBySerialAndFilteredByStatus() {
        saveState("S-1", FotaStatus.IDLE);
        saveState("S-2", FotaStatus.IN_PROGRESS);
        saveState("S-3", FotaStatus.IDLE);

        Assert.assertEquals("S-2", states.getSpsStateBySerialNumber("S-2").getSerialNumber());
        Assert.assertNull(states.getSpsStateBySerialNumber("S-4"));
        // Status filtering returns every state in that status and no other.
        Assert.assertEquals(serials("S-2"), serials(states.getUnitsByFotaStatus(FotaStatus.IN_PROGRESS)));
        Assert.assertEquals(serials("S-1", "S-3"), serials(states.getUnitsByFotaStatus(FotaStatus.IDLE)));

        Optional<FotaStatus> anyStatus = Optional.absent();
        Optional<String> anySerial = Optional.absent();
        Assert.assertEquals(serials("S-1", "S-2", "S-3"), serials(states.listSpsState(anyStatus, anySerial)));
        Assert.assertEquals(serials("S-1", "S-3"), serials(states.listSpsState(Optional.of(FotaStatus.IDLE), anySerial)));
        Assert.assertEquals(serials("S-3"), serials(states.listSpsState(anyStatus, Optional.of("S-3"))));
        // Both filters apply together: S-2 is in progress, so asking for an idle S-2 returns
        // nothing.
        Assert.assertEquals(serials(), serials(states.listSpsState(Optional.of(FotaStatus.IDLE), Optional.of("S-2"))));
    }

    @Test
    public void unmanagedUnitIvAdvancesForThatSerialOnly() {
        for (String serial : new String[]{"M-1", "M-2"}) {
            UnManagedUnit unit = new UnManagedUnitImpl();
            unit.setSerialNumber(serial);
            unmanagedUnits.save(unit);
        }
        // The unmanaged-unit increment is keyed by serial rather than by id, and it also returns
        // the new value.
        Assert.assertEquals(1, unmanagedUnits.atomicIncrementIV("M-2"));
        Assert.assertEquals(2, unmanagedUnits.atomicIncrementIV("M-2"));
        UnManagedUnit first = unmanagedUnits.getBySerial("M-1");
        UnManagedUnit second = unmanagedUnits.getBySerial("M-2");
        unmanagedUnits.refresh(first);
        unmanagedUnits.refresh(second);
        Assert.assertEquals(0, first.getIV());
        Assert.assertEquals(2, second.getIV());
        // An unknown serial gives null.
        Assert.assertNull(unmanagedUnits.getBySerial("M-3"));
    }
}
