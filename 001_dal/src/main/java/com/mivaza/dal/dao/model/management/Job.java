/*
 * Defines the job entity: type, status and its update date, request id, response code and log,
 * user id and tenant, a list of steps, parent and origin job ids, and attached command arguments
 * with access by key.
 */
package com.mivaza.dal.dao.model.management;

import com.mivaza.dal.common.Entity;

import java.util.Date;
import java.util.List;

public interface Job extends Entity {

    JobType getType();

    void setType(JobType type);

    String getDescription();

    void setDescription(String description);

    String getRequestId();

    void setRequestId(String requestId);

    JobStatus getStatus();

    void setStatus(JobStatus status);

    String getResponseCode();

    void setResponseCode(String responseCode);

    String getResponseLog();
    
    void setResponseLog(String responseLog);

    Date getStatusUpdateDate();

    void setStatusUpdateDate(Date statusUpdateDate);

    long getUserId();

    void setUserId(long userId);

    String getTenantName();

    void setTenantName(String tenantName);

    List<JobStep> getSteps();

    void setSteps(List<JobStep> steps);

    /**
     * Boxed Long, so a job with no parent or origin can hold null here, unlike the primitive user
     * id.
     */
    Long getParentId();

    Long getOriginId();

    void setParentId(Long parentId);

    void setOriginId(Long originId);

    boolean hasParent();

	String getArgument(String key);
	
	CommandArguments getCommandArguments();
	
	void addArgument(String key, String value);
	
	void setCommandArguments(CommandArguments args);
	
	String toShortString();
}
