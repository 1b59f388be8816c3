package com.mivaza.dal.dao.model;

import com.mivaza.dal.common.Entity;

/**
 * Interface for AuditLog entity class.
 */
public interface AuditLog extends Entity {

    /**
     * Get the user name.
     */
    String getUserName();
    /**
     * The stored value is the user name that the persistent entity requires.
     */
    void setUserName(String userName);

    /**
     * Get user action.
     */
    Action getAction();
    void setAction(Action action);

    /**
     * Get category of the event.
     */
    Category getCategory();
    void setCategory(Category category);

    /**
     * Get user action result.
     */
    Result getUserActionResult();
    void setUserActionResult(Result userActionResult);

    /**
     * Get the events that initiated the action
     */
    String getActionData();
    /**
     * The parameter name differs from the getter, but the value is stored and returned as the
     * action data.
     */
    void setActionData(String userActionDetail);

    /**
     * Get event result
     */
    String getResponseData();
    /**
     * Response data may be absent, because its column allows null.
     */
    void setResponseData(String response);
}
