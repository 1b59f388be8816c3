/*
 * Hibernate repository for SpsState rows, registered with Spring as the bean
 * "SpsStateRepositoryImpl". Lookups start from the base class's getDistinctCriteria and add
 * equality restrictions on mapped property names. IV advancement happens inside the database, in
 * the stored procedure nextIV, and the Java side only reads back the number it returns.
 */
package com.mivaza.dal.dao.model.device;

import com.google.common.base.Optional;
import com.mivaza.dal.dao.common.BasicRepositoryImpl;
import com.mivaza.foundations.messaging.FotaStatus;

import java.util.List;

import javax.persistence.ParameterMode;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.procedure.ProcedureCall;
import org.hibernate.procedure.ProcedureOutputs;
import org.springframework.stereotype.Repository;

@Repository("SpsStateRepositoryImpl")
public class SpsStateRepositoryImpl
	extends    BasicRepositoryImpl<SpsState>
		implements SpsStateRepository {

	@Override
	public Class<? extends SpsStateImpl> getPersistentClass() {
		return SpsStateImpl.class;
	}

	@Override
	public int atomicIncrementUnitIV(Long spsStateId) {

		// The IN and OUT names must match the parameters nextIV declares, and both must be
		// registered before getOutputs, which is what executes the call.
		ProcedureCall ivProcedure = databaseSession.getProcedureCall("nextIV");
		ivProcedure.registerParameter("sps_state_id",Long.class, ParameterMode.IN)
				   .bindValue( spsStateId);
		ivProcedure.registerParameter("unit_iv",Integer.class, ParameterMode.OUT);

		ProcedureOutputs outputs = ivProcedure.getOutputs();
		// The cast unboxes to int, so a null unit_iv would throw NullPointerException here.
		return (Integer) outputs.getOutputParameterValue("unit_iv");

	}

	@Override
	public List<SpsState> getUnitsByFotaStatus(FotaStatus fotaStatus) {
	    Criteria criteria = getDistinctCriteria();
	    // This compares against the enum constant, and fotaStatus must not be null.
	    criteria.add(Restrictions.eq("fotaStatus", fotaStatus));
	    return criteria.list();
	}

	@Override
	public SpsState getSpsStateBySerialNumber(String serialNumber) {
	    Criteria criteria = getDistinctCriteria();
	    criteria.add(Restrictions.eq("serialNumber", serialNumber));
	    // uniqueResult returns null when no row matches and throws when more than one does.
	    return (SpsState) criteria.uniqueResult();
	}

	@Override
	public List<SpsState> listSpsState(Optional<FotaStatus> fotaStatus,
			Optional<String> serial) {

		// Each present Optional adds one restriction, and the restrictions are combined with AND.
		// With both absent, every row is listed. The Optionals themselves must not be null.
		Criteria criteria = getDistinctCriteria();

		if (fotaStatus.isPresent()) {
			criteria.add(Restrictions.eq("fotaStatus", fotaStatus.get()));
		}

		if (serial.isPresent()) {
			criteria.add(Restrictions.eq("serialNumber", serial.get()));
		}


		return criteria.list();
	}
}
