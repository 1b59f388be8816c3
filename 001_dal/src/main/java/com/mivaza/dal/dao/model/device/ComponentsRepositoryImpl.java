/*
 * Lists components, optionally narrowed to one unit, through a Hibernate Criteria query.
 */
package com.mivaza.dal.dao.model.device;

import com.google.common.base.Optional;
import com.mivaza.dal.dao.common.BasicComponentRepositoryImpl;

import java.util.Collection;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * The ComponentsRepositoryImpl class implements ComponentsRepository.
 */
@Repository
public class ComponentsRepositoryImpl extends BasicComponentRepositoryImpl<Component> implements ComponentsRepository {

    @Override
    public Class<? extends ComponentImpl> getPersistentClass() {
        return ComponentImpl.class;
    }

    @Override
    public Collection<Component> getComponents(Long filterByUnitId) {

        Criteria criteria = getDistinctCriteria();

        // A null unit id means no filter, so every component is returned. Otherwise the unit.id
        // path restricts on the join column: for example, 7 keeps only components whose unit_id is
        // 7.
        Optional<Long> id = Optional.fromNullable(filterByUnitId);
        if (id.isPresent()) {
            criteria.add(Restrictions.eq("unit.id", id.get()));
        }

        return criteria.list();
    }

}
