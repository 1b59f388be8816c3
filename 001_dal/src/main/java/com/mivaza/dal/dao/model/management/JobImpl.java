/*
 * JPA entity for the jobs table holding a job's type, status, response, owner and tenant, its
 * steps and its command arguments; parentId links a sub-job to its parent and originId names an
 * origin job. The mapping annotations sit on the getters, so persistence reads and writes through
 * these accessors. Steps and command arguments are inverse sides of relations whose job references
 * on the other entities link rows to this job. JobsRepositoryImpl queries these properties and
 * feeds JobProcessingTimeStats when jobs are written.
 */
package com.mivaza.dal.dao.model.management;

import com.google.common.base.MoreObjects;
import com.mivaza.dal.common.BasicEntityImpl;

import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity
@Table(name = "jobs")
public class JobImpl extends BasicEntityImpl implements Job {


    private JobType type;
    private String description;
    private String requestId;
    private JobStatus status;
    private String responseCode;
    private String responseLog;
    private Date statusUpdateDate;
    private long userId;
    private String tenantName;
    private List<JobStep> steps;
    private Long parentId;
    private Long originId;
    private CommandArguments commandArguments;

    /**
     * Stored as the constant's name, for example FOTA_STATUS, in a column called name, not as
     * JobType.getName's lowercase value; a null type breaks the non-null column.
     */
    @Column(name = "name", nullable = false)
    @Enumerated(EnumType.STRING)
    @Override
    public JobType getType() {
        return type;
    }

    @Override
    public void setType(JobType type) {
        this.type = type;
    }

    @Column(name = "description", nullable = false)
    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Column(name = "request_id", nullable = true)
    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Column(name = "status", nullable = false)
    @Enumerated(EnumType.STRING)
    @Override
    public JobStatus getStatus() {
        return status;
    }

    @Override
    public void setStatus(JobStatus status) {
        this.status = status;
    }

    @Column(name = "response_code")
    @Override
    public String getResponseCode() {
        return responseCode;
    }

    @Override
    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    @Column(name = "response_logs")
    @Override
    public String getResponseLog() {
        return responseLog;
    }

    @Override
    public void setResponseLog(String responseLog) {
        this.responseLog = responseLog;
    }

    @Column(name = "status_update_date", nullable = false)
    @Override
    public Date getStatusUpdateDate() {
        return statusUpdateDate;
    }

    @Override
    public void setStatusUpdateDate(Date statusUpdateDate) {
        this.statusUpdateDate = statusUpdateDate;
        // Keeps the inherited update date equal to the status date, so a status change also moves
        // the entity's last-update time.
        setUpdateDate(statusUpdateDate);
    }

    @Column(name = "user_id")
    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Column(name = "tenant_name")
    @Override
    public String getTenantName() {
        return tenantName;
    }

    @Override
    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    /**
     * Inverse side: persisting or merging the job cascades to these steps, but removing it does
     * not. The job_id column is written from each step's own job reference, so a step added to
     * this list must also point back to this job. Steps load with the job in one join.
     */
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE}, targetEntity = JobStepImpl.class,
            mappedBy = "job", fetch = FetchType.EAGER)
    @Fetch(FetchMode.JOIN)
    @Override
    public List<JobStep> getSteps() {
        return steps;
    }

    @Override
    public void setSteps(List<JobStep> steps) {
        this.steps = steps;
    }

    @Column(name = "parent_id")
    @Override
    public Long getParentId() {
        return parentId;
    }

    @Column(name = "origin_id")
    @Override
    public Long getOriginId() {
        return originId;
    }

    @Override
    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    @Override
    public void setOriginId(Long originId) {
        this.originId = originId;
    }

    /**
     * Transient, so no column is mapped; true whenever parentId is set, meaning the job is a
     * sub-job.
     */
    @Transient
    @Override
    public boolean hasParent() {
        return parentId != null;

    }

    /**
     * Every operation, removal included, cascades to the arguments, which load eagerly with the
     * job.
     */
    @OneToOne(targetEntity = CommandArgumentsImpl.class, cascade = CascadeType.ALL, mappedBy = "job", fetch = FetchType.EAGER)
    @JoinColumn(name = "command_arguments_id")
    @Override
    public CommandArguments getCommandArguments() {
        return this.commandArguments;
    }

    @Override
    public void setCommandArguments(CommandArguments cmdArgs) {
        this.commandArguments = cmdArgs;
    }

    @Override
    public String getArgument(String key) {
        // Delegates to the command arguments, so they must be set first; with none set this throws
        // a NullPointerException.
        return commandArguments.getArgument(key);

    }

    @Override
    public void addArgument(String key, String value) {
        // Same precondition as getArgument; the value lands in the attached arguments, which the
        // cascade persists with the job.
        commandArguments.addArgument(key, value);
    }


    /**
     * Compact form with only the identifying fields, leaving out steps and arguments.
     */
    @Override
    public String toShortString() {
        return MoreObjects.toStringHelper(this)
                .add("requestId", requestId)
                .add("type", type)
                .add("status", status)
                .add("parentId", parentId)
                .toString();
    }

    /**
     * Includes the steps; their toString prints only job ids, so printing a job does not recurse
     * back into it. Tenant name and origin id are left out.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("type", type)
                .add("description", description)
                .add("requestId", requestId)
                .add("status", status)
                .add("responseCode", responseCode)
                .add("responseLog", responseLog)
                .add("statusUpdateDate", statusUpdateDate)
                .add("userId", userId)
                .add("steps", steps)
                .add("parentId", parentId)
                .add("command args", commandArguments)
                .toString();
    }


}
