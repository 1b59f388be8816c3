/*
 * Maps one audit record to a row of the audit_logs table, holding who acted, which action in which
 * category, its result, and the request and response text. Column mappings sit on the getters, and
 * each setter only stores its argument. The only database-side rules are the nullability flags:
 * user_name and action_data must be set before the row is written, while response_data may stay
 * null.
 */
package com.mivaza.dal.dao.model;

import com.mivaza.dal.common.BasicEntityImpl;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

/**
 * Persistent audit log record.
 */
@Entity
@Table(name="audit_logs")
public class AuditLogEntity extends BasicEntityImpl implements AuditLog {

    private String userName;
    private Action action;
    private Category category;
    private Result userActionResult;
    private String actionData;
    private String responseData;

    @Override
    @Column(name="user_name", nullable=false)
    public String getUserName() {
        return userName;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Action, category and result are stored by constant name, so renaming a constant in those
     * enums leaves existing rows that hold the old name unreadable.
     */
    @Override
    @Column(name="action")
    @Enumerated(EnumType.STRING)
    public Action getAction() {
        return action;
    }

    @Override
    public void setAction(Action action) {
        this.action = action;
    }

    @Override
    @Column(name="category")
    @Enumerated(EnumType.STRING)
    public Category getCategory() {
        return category;
    }

    @Override
    public void setCategory(Category category) {
        this.category = category;
    }

    @Override
    @Column(name="result")
    @Enumerated(EnumType.STRING)
    public Result getUserActionResult() {
        return userActionResult;
    }

    @Override
    public void setUserActionResult(Result userActionResult) {
        this.userActionResult = userActionResult;
    }

    @Override
    @Column(name="action_data", nullable=false)
    public String getActionData() {
        return actionData;
    }

    @Override
    public void setActionData(String userActionDetail) {
        this.actionData = userActionDetail;
    }

    /**
     * Nullable, unlike action_data, so a record may carry the request text with no response text.
     */
    @Override
    @Column(name="response_data", nullable=true)
    public String getResponseData() {
        return responseData;
    }

    @Override
    public void setResponseData(String userActionResponse) {
        this.responseData = userActionResponse;
    }
}
