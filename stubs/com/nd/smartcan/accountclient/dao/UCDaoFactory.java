package com.nd.smartcan.accountclient.dao;

/**
 * Stand-in for the sign-in (UC) SDK's UCDaoFactory: makes the DAOs of the UC server.
 */
public final class UCDaoFactory {

    private static final UCDaoFactory INSTANCE = new UCDaoFactory();

    private UCDaoFactory() {
    }

    public static UCDaoFactory getInstance() {
        return INSTANCE;
    }

    public OrgNodeDao newOrgNodeDao() {
        return new OrgNodeDao();
    }

    public UserDao newUserDao() {
        return new UserDao();
    }

    public OrganizationDao newOrganizationDao() {
        return new OrganizationDao();
    }
}
