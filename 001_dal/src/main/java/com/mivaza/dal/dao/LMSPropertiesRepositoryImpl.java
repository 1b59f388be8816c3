/*
 * Queries LMSPropertyImpl rows with Hibernate criteria. One query returns the single property with
 * a given name, the other returns all properties whose name starts with a prefix.
 */
package com.mivaza.dal.dao;

import com.mivaza.dal.dao.common.BasicRepositoryImpl;
import com.mivaza.dal.dao.model.LMSPropertyImpl;
import com.mivaza.dal.dao.model.common.LMSProperty;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class LMSPropertiesRepositoryImpl extends BasicRepositoryImpl<LMSProperty> implements LMSPropertiesRepository {

    @Override
    public Class<? extends LMSPropertyImpl> getPersistentClass() {
        return LMSPropertyImpl.class;
    }

    @Override
    public LMSProperty getPropertyByName(String name) {
        Criteria criteria = getDistinctCriteria();
        criteria.add(Restrictions.eq("name", name));

        // uniqueResult() gives null when no row has this name and throws if several do, so each
        // name is expected to be unique.
        return (LMSProperty) criteria.uniqueResult();
    }

    @Override
    public List<LMSProperty> getPropertiesByNamePrefix(String namePrefix) {
        Criteria criteria = getDistinctCriteria();
        // MatchMode.START adds a trailing wildcard to the prefix. So "mail." matches "mail.host"
        // but not "smtp.mail", and any % or _ inside the prefix still acts as a wildcard.
        criteria.add(Restrictions.like("name", namePrefix, MatchMode.START));

        return criteria.list();
    }

}
