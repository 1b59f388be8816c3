package com.mivaza.dal.common;

/**
 * LMS Web roles
 */
public enum RoleCode {

    CORE_SERVICE,
    /**
     * CRM service manager
     */
    CRM_MGR,
    SUPPORT_OPERATOR,
    SUPPORT_MGR,
    LMS_ENGINEER,
    LMS_ADMIN,

    RATING_SERVICE;


    /**
     * Lists every constant in declaration order, so a new constant is added to it automatically.
     */
    public static final RoleCode[] ALL_ROLES = RoleCode.values();

}
