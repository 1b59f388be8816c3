/*
 * Stores command arguments in sps_command_arguments. The whole key/value set goes into one column
 * through CommandArgumentsJsonType, and message id, security token, destination id, exec type and
 * unit serial each also have a column of their own. The first four setters mirror their value into
 * the map via addArgument, and addArgument in turn writes the field for three known keys; unit
 * serial is never mirrored. copyFrom merges without overwriting, and clone builds a separate map.
 */
package com.mivaza.dal.dao.model.management;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.mivaza.dal.common.BasicEntityImpl;

import java.util.Date;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "sps_command_arguments")
public class CommandArgumentsImpl extends BasicEntityImpl implements CommandArguments {

	private CommandArgumentsMap cmdArgsMap = null;
	private Job job;
	private String messageId;
	private String securityToken;
	private String destinationId;
	private String execType;
	private String unitSerial;

	/**
	 * Stamps creation and update with the same Date instance at construction.
	 */
	public CommandArgumentsImpl() {
		Date d = new Date();
		setCreationDate(d);
		setUpdateDate(d);
	}

	@Override
	@Column(name = "arguments")
	@Type(type = "com.mivaza.dal.ext.CommandArgumentsJsonType")
	@Fetch(FetchMode.JOIN)
	public CommandArgumentsMap getArguments() {
	    return cmdArgsMap;
	}

	@Override
	public void setArguments(final CommandArgumentsMap argsMap) {
		this.cmdArgsMap = argsMap;
	}
	
	@Override
	public void addArgument(String key, String value){
		// The map is created lazily, so a new instance has a null map until the first argument
		// arrives. A null key makes the String switch throw NullPointerException.
		if(cmdArgsMap == null){
			cmdArgsMap = new CommandArgumentsMap();
		}
		
		switch (key) {
		case CommandArguments.MESSAGE_ID_KEY:
			messageId = value;
			break;
		case CommandArguments.SECURITY_TOKEN_KEY:
			securityToken = value;
			break;
		case CommandArguments.DESTINATION_ID_KEY:
			destinationId = value;
			break;
		// EXEC_TYPE lands here, so addArgument("exec_type", x) changes only the map, while
		// setExecType sets both the field and the map.
		default:
			break;
		}

		cmdArgsMap.add(key, value);
	}
	
	private void addArgumentIfNotExists(String key,String value){
		if(cmdArgsMap == null){
			cmdArgsMap = new CommandArgumentsMap();
		}
		
		// get returns null both for a missing key and for a key mapped to null, so a null-valued
		// entry counts as absent and is replaced.
		if (cmdArgsMap.get(key) == null) {
			addArgument(key, value);
		}

		
	}
	
	@Override
	public String getArgument(String key){
		// Throws NullPointerException while the map is still null, that is, before any add or
		// setArguments call.
		return cmdArgsMap.get(key);
	}
	
	/**
	 * optional = false with an eager fetch, so every row needs a job_id and the job is loaded
	 * together with the arguments.
	 */
	@OneToOne(optional = false, targetEntity = JobImpl.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "job_id")
	@Override
	public Job getJob() {
		return job;
	}

	@Override
	public void setJob(Job job) {
		this.job = job;
	}

	@Override
	@Column(name = "message_id")
	public String getMessageId() {
		return messageId;
	}

	@Override
	public void setMessageId(String messageId) {
		this.messageId = messageId;
		
		addArgument(CommandArguments.MESSAGE_ID_KEY, messageId);
	}

	@Override
	@Column(name = "security_token")
	public String getSecurityToken() {
		return securityToken;
	}

	@Override
	public void setSecurityToken(String securityToken) {
		this.securityToken = securityToken;
		
		addArgument(CommandArguments.SECURITY_TOKEN_KEY,securityToken);
	}

	@Override
	@Column(name = "destination_id")
	public String getDestinationId() {
		return destinationId;
	}

	@Override
	public void setDestinationId(String destinationId) {
		this.destinationId = destinationId;
		
		addArgument(CommandArguments.DESTINATION_ID_KEY,destinationId);
	}

	@Override
	@Column(name = "exec_type")
	public String getExecType() {
		return execType;
	}

	@Override
	public void setExecType(String execType) {
		this.execType = execType;
		
		addArgument(CommandArguments.EXEC_TYPE,execType);
	}

	@Override
	@Column(name = "unit_serial", length = 255)
	public String getUnitSerial() {
		return unitSerial;
	}

	@Override
	public void setUnitSerial(final String unitSerial) {
		this.unitSerial = unitSerial;
	}

	@Override
	public boolean hasArguments() {
		return (cmdArgsMap != null && !cmdArgsMap.isEmpty());
	}

	/**
	 * Matches only the exact same class and requires base-class equality. Exec type and unit
	 * serial are not compared, so two instances that differ only in those fields are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		if (!super.equals(obj)) {
			return false;
		}
		final CommandArgumentsImpl commandArguments = (CommandArgumentsImpl) obj;
		return Objects.equal(this.job, commandArguments.getJob()) &&
		Objects.equal(this.cmdArgsMap, commandArguments.cmdArgsMap) &&
		Objects.equal(this.messageId, commandArguments.messageId) &&
		Objects.equal(this.securityToken, commandArguments.securityToken) &&
		Objects.equal(this.destinationId, commandArguments.destinationId);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(
				super.hashCode(),
				job,
				cmdArgsMap,
				messageId,
				securityToken,
				destinationId);
	}

	@Override
	public String toString() {
		final MoreObjects.ToStringHelper toStringHelper = MoreObjects.toStringHelper(this);
		if (job != null) {
			// Prints only the job's request id, not the job itself. Null fields are skipped, but
			// the arguments always appear.
			toStringHelper.add("job", job.getRequestId());
		}
		if (securityToken != null) {
			toStringHelper.add("security token", securityToken);
		}
		if (messageId != null) {
			toStringHelper.add("message id", messageId);
		}
		if (destinationId != null) {
			toStringHelper.add("destination id", destinationId);
		}
		toStringHelper.add("arguments", cmdArgsMap);

		return toStringHelper.toString();
	}
	

	@Override
	public void copyFrom(CommandArguments arguments) {
		// Existing entries win. With this map {message_id=a} and a source map {message_id=b,
		// exec_type=x}, the result is {message_id=a, exec_type=x}, and execType stays unchanged
		// because addArgument does not write that field. The source must have a non-null map.
		Map<String,String> map = arguments.getArguments().getArgMap();

		for (Map.Entry<String,String> entry : map.entrySet()) {
			addArgumentIfNotExists(entry.getKey(), entry.getValue());
		}
	}
	
	@Override
	public CommandArguments clone(){
		// The new instance gets fresh dates and no job. The map is set before the setters run, so
		// their mirrored entries land in the copy. A null field is put as a null entry: a null
		// destinationId becomes destination_id -> null. The source map must not be null.
		CommandArguments clone = new CommandArgumentsImpl();
		CommandArgumentsMap argsMap = new CommandArgumentsMap();
		
		Map<String,String> origArgsMap = cmdArgsMap.getArgMap();
		
		for( Map.Entry<String, String> entry : origArgsMap.entrySet()){
			argsMap.add(entry.getKey(), entry.getValue());
		}
		
		clone.setArguments(argsMap);
		clone.setDestinationId(getDestinationId());
		clone.setUnitSerial(getUnitSerial());
		clone.setSecurityToken(getSecurityToken());
		clone.setMessageId(getMessageId());
		clone.setExecType(getExecType());
		return clone; 
	}
	
}
