package com.mivaza.dal.common;

import com.google.common.base.Objects;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import org.hibernate.annotations.Filter;
import org.hibernate.annotations.FilterDef;

/**
 * Base of every entity: identity id, creation and update dates and the soft-delete flag. Mapped on
 * the getters, like the entities. The filter_deleted filter, which DatabaseSessionImpl enables,
 * hides rows whose deleted flag is set.
 */
@MappedSuperclass
@FilterDef(name = "filter_deleted")
@Filter(name = "filter_deleted", condition = "deleted = 0")
public abstract class BasicEntityImpl implements Entity {

    private long id;
    private Date creationDate;
    private Date updateDate;
    private Boolean deleted = false;

    /**
     * A new instance is created and updated now, and not deleted.
     */
    public BasicEntityImpl() {
        Date now = new Date();
        this.creationDate = now;
        this.updateDate = now;
    }

    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    @Column(name = "creation_date")
    public Date getCreationDate() {
        return creationDate;
    }

    @Override
    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    @Override
    @Column(name = "update_date")
    public Date getUpdateDate() {
        return updateDate;
    }

    @Override
    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    @Override
    @Column(name = "deleted", nullable = false)
    public Boolean getDeleted() {
        return deleted;
    }

    @Override
    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public void markAsDeleted(Boolean b) {
        setDeleted(b);
    }

    @Override
    @Transient
    public boolean isDeleted() {
        return Boolean.TRUE.equals(deleted);
    }

    /**
     * Equal to any entity, of this class or another, whose id, creation and update dates and
     * deleted flag are equal; the entities add their own fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BasicEntityImpl)) return false;
        BasicEntityImpl that = (BasicEntityImpl) o;
        return getId() == that.getId() &&
               Objects.equal(getCreationDate(), that.getCreationDate()) &&
               Objects.equal(getUpdateDate(), that.getUpdateDate()) &&
               Objects.equal(getDeleted(), that.getDeleted());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getId(), getCreationDate(), getUpdateDate(), getDeleted());
    }
}
