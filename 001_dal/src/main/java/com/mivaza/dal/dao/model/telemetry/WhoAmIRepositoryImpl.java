/*
 * Spring repository bean for WhoAmI records; all behaviour comes from BasicCommandRepositoryImpl
 * typed to WhoAmI.
 */
package com.mivaza.dal.dao.model.telemetry;

import com.mivaza.dal.dao.common.BasicCommandRepositoryImpl;

import org.springframework.stereotype.Repository;

@Repository
public class WhoAmIRepositoryImpl extends BasicCommandRepositoryImpl<WhoAmI> implements WhoAmIRepository {

}
