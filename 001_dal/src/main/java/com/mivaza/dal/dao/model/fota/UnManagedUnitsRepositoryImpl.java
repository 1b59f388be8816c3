/*
 * Repository for UnManagedUnit rows. It looks rows up by serial through Hibernate criteria, and it
 * increments the IV inside the database through the stored procedure nextUnmanagedUnitIV. The
 * procedure is keyed by serial, where the one in SpsStateRepositoryImpl is keyed by id.
 */
package com.mivaza.dal.dao.model.fota;

import com.mivaza.dal.dao.common.BasicComponentRepositoryImpl;

import javax.persistence.ParameterMode;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.procedure.ProcedureCall;
import org.hibernate.procedure.ProcedureOutputs;
import org.springframework.stereotype.Repository;

@Repository
public class UnManagedUnitsRepositoryImpl
	extends BasicComponentRepositoryImpl<UnManagedUnit>
		implements UnManagedUnitsRepository {

	@Override
	public Class<? extends UnManagedUnitImpl> getPersistentClass() {
		return UnManagedUnitImpl.class;
	}

	@Override
	public int atomicIncrementIV(String serial) {
		// Both parameters are registered before getOutputs, which executes the call. A null
		// unit_iv would fail when unboxed to int.
		ProcedureCall ivProcedure = databaseSession.getProcedureCall("nextUnmanagedUnitIV");
		ivProcedure.registerParameter("serial",String.class, ParameterMode.IN)
				   .bindValue( serial);
		ivProcedure.registerParameter("unit_iv",Integer.class, ParameterMode.OUT);

		ProcedureOutputs outputs = ivProcedure.getOutputs();
		return (Integer) outputs.getOutputParameterValue("unit_iv");
	}

	@Override
	public UnManagedUnit getBySerial(String serial) {
		 Criteria criteria = getDistinctCriteria();
		 criteria.add(Restrictions.eq("serialNumber", serial));

		 // Returns null when no row has the serial; more than one match makes uniqueResult throw.
		 return (UnManagedUnit) criteria.uniqueResult();
	}
}
