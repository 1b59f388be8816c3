package com.mivaza.dal.dao.common;

import com.mivaza.dal.common.Entity;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

/**
 * Basic repository that adds lookup of entities by a named field.
 */
public class NamedEntityRepositoryImpl<T extends Entity> extends BasicRepositoryImpl<T> implements NamedEntityRepository<T> {


	/**
	 *
	 * @param fieldName name of the field holding the object name
	 * @param name object name
	 * @return NamedId object (the name filter takes into account non-deleted entities only)
	 */
	public T getEntityByName(String fieldName, String name) {
		Criteria criteria = getDistinctCriteria();
		// fieldName is an entity property name, not a column name.
		criteria.add(Restrictions.eq(fieldName, name));

		// Returns null when nothing matches and throws if the name is not unique among rows that
		// are not deleted.
		return (T) criteria.uniqueResult();
	}

}
