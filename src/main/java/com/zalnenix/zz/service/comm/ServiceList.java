/*
 * Holds the lookup paths for services, one per service. Each path has the two-segment form
 * /prefix/name, and three prefixes appear: daoservice, spservice and httpservice.
 */
package com.zalnenix.zz.service.comm;

public class ServiceList {

    public static final String ACCOUNT_DAO = "/daoservice/account";

    public static final String ACTION_DAO = "/daoservice/action";

    public static final String USER_DAO = "/daoservice/user";

    /**
     * The value is spelled sharedprefrences, so a lookup must use this exact string.
     */
    public static final String SHAREDPREFENCES = "/spservice/sharedprefrences";

    public static final String DATABASE = "/daoservice/database";

    public static final String HTTP = "/httpservice/http";

    public static final String ACCOUNT = "/httpservice/account";

    public static final String FARM = "/httpservice/farm";

    public static final String VENUES = "/httpservice/venues";

    public static final String SHOPCART = "/httpservice/shopcart";

    public static final String VEHICLE = "/httpservice/vehicle";

    public static final String TABS = "/httpservice/tabs";

}
