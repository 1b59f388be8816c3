/*
 * Looks up encryption keys by serial number through a Hibernate Criteria query built on the base
 * repository's distinct criteria.
 */
package com.mivaza.dal.dao.model.device;

import com.mivaza.dal.dao.common.BasicComponentRepositoryImpl;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * The ComponentEncryptionKeysRepositoryImpl class implements ComponentEncryptionKeysRepository.
 */
@Repository
public class ComponentEncryptionKeysRepositoryImpl extends BasicComponentRepositoryImpl<ComponentEncryptionKey> implements ComponentEncryptionKeysRepository {

    @Override
    public Class<? extends ComponentEncryptionKeyImpl> getPersistentClass() {
        return ComponentEncryptionKeyImpl.class;
    }

    @Override
    public byte[] getComponentEncryptionKey(String serialNumber) {
        Criteria criteria = getDistinctCriteria();
        criteria.add(Restrictions.eq("serialNumber", serialNumber));

        // uniqueResult yields null when no row matches, which becomes a null key. The unique
        // serial_number column keeps the query from finding more than one row.
        ComponentEncryptionKey componentEncryptionKey  = (ComponentEncryptionKey) criteria.uniqueResult();
        return (componentEncryptionKey == null) ? null : componentEncryptionKey.getEncryptionKey();
    }
}
