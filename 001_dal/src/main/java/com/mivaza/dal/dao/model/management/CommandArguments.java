/*
 * Defines a job's command arguments: a key/value map plus message id, security token, destination
 * id, exec type and unit serial, with copy and clone operations.
 */
package com.mivaza.dal.dao.model.management;

import com.mivaza.dal.common.Entity;

public interface CommandArguments extends Entity {
	
	
	
    /**
     * These keys name the map entries that mirror the dedicated fields. In CommandArgumentsImpl,
     * addArgument also writes the field for the first three keys but not for EXEC_TYPE.
     */
    public static final String  
			DESTINATION_ID_KEY = "destination_id",
			MESSAGE_ID_KEY = "message_id",
			SECURITY_TOKEN_KEY = "security_token",
			EXEC_TYPE = "exec_type";
	
	
	
	CommandArgumentsMap getArguments();

	void setArguments(final CommandArgumentsMap argsMap);
	
	void addArgument(String key, String value);
	
	String getArgument(String key);
	
	String getDestinationId();
	
	void setDestinationId(String destinationId);
	
	String getMessageId();
	
	void setMessageId(String messageId);
	
	String getSecurityToken();
	
	void setSecurityToken(String securityToken);
	
	String getExecType();
	
	void setExecType(String execType);

	Job getJob();

	void setJob(Job job);

	boolean hasArguments();

	void copyFrom(CommandArguments arguments);

	CommandArguments clone();
	
	String getUnitSerial();
	
	void setUnitSerial(String serial);

}
