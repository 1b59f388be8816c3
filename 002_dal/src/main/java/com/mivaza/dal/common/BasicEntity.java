/*
 * Contract for persisted records: a numeric id, creation and update timestamps, and a deleted flag
 * that repository deletes set instead of removing the row.
 */
package com.mivaza.dal.common;

import java.io.Serializable;
import java.util.Date;

public interface BasicEntity extends Serializable {
    /**
     * Name of the identifier property.
     */
    public static final String ID = "id";

    public long getId();

    public void setId(long id);

    public Date getCreationDate();

    public void setCreationDate(Date creationDate);

    public Date getUpdateDate();

    public void setUpdateDate(Date updateDate);

    public Boolean getDeleted();

    public void markAsDeleted(Boolean b);

    public boolean isDeleted();

    public void setDeleted(Boolean deleted);
}
