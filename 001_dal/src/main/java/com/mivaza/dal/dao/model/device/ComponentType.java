package com.mivaza.dal.dao.model.device;

/**
 * Component Type Enum.
 */
public enum ComponentType {
    /**
     * Names are at most 7 characters, within the 10-character component type column.
     */
    IDUGW,
    IDU,
    Panel,
    Battery,
}
