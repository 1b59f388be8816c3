/*
 * Static factories for the repository tests build units and components in the fixed tenant
 * "tenant", as well as name/value properties. ids flattens query results into id lists for
 * order-sensitive assertions.
 */
package com.mivaza.dal.testing;

import com.mivaza.dal.common.Entity;
import com.mivaza.dal.dao.model.LMSPropertyImpl;
import com.mivaza.dal.dao.model.common.LMSProperty;
import com.mivaza.dal.dao.model.device.Component;
import com.mivaza.dal.dao.model.device.ComponentImpl;
import com.mivaza.dal.dao.model.device.ComponentType;
import com.mivaza.dal.dao.model.device.Unit;
import com.mivaza.dal.dao.model.device.UnitImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * New, unsaved entities with their required fields set.
 */
public final class Entities {

    /**
     * The class has only static members and is not meant to be instantiated.
     */
    private Entities() {
    }

    public static Unit unit(String serialNumber, String phoneNumber) {
        Unit unit = new UnitImpl();
        unit.setSerialNumber(serialNumber);
        unit.setPhoneNumber(phoneNumber);
        unit.setTenantName("tenant");
        return unit;
    }

    public static LMSProperty property(String name, String value) {
        LMSProperty property = new LMSPropertyImpl();
        property.setName(name);
        property.setValue(value);
        return property;
    }

    public static Component component(String serialNumber, ComponentType type, Unit unit) {
        Component component = new ComponentImpl();
        component.setSerialNumber(serialNumber);
        // The component type is a string, so it holds the enum constant's name.
        component.setType(type.name());
        component.setTenantName("tenant");
        component.setUnit(unit);
        return component;
    }

    /**
     * The ids of the given entities, in their order.
     */
    public static List<Long> ids(Iterable<? extends Entity> found) {
        List<Long> ids = new ArrayList<>();
        for (Entity entity : found) {
            // An unsaved entity contributes a null id, and a null element in the iterable would
            // throw here.
            ids.add(entity.getId());
        }
        return ids;
    }
}
