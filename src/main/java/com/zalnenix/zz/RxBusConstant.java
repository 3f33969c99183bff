/*
 * Names the event tags sent over the app's RxBus, one string constant per event; as interface
 * fields they are implicitly public, static and final.
 */
package com.zalnenix.zz;

/**
 ****************************************************************************************************
 * @Package: com.zalnenix.zz
 * @Description: RxBus事件标识
 ****************************************************************************************************
 */

public interface RxBusConstant {

    /**
     * Each value is distinct, so no two events share a tag; a new constant needs a string not
     * already listed here.
     */
    String
            SET_AREA="set_area";
    String
            SET_ADDRESS="set_address";
    String
            REFRESH_ADDRESS_SELECT_LIST="refresh_addressselect_list";
    String
            REFRESH_PROFILE="refresh_profilefragment";
    String
            REFRESH_HOME="refresh_homefragment";
    String
            REFRESH_MYORDER="refresh_myorder";
    String
            REFRESH_SHOPCART="refresh_shopcartfragment";
    String
            REFRESH_VEHICLE_ORDER_LIST="refresh_vehicle_order_list";
    String
            REFRESH_VEHICLE_ORDER="refresh_vehicle_order";
    /**
     * Paired tags such as these two differ only by the _list suffix, so picking the wrong one of
     * the pair names a different event.
     */
    String
            REFRESH_MALL_ORDER_LIST="refresh_mall_order_list";
    String
            REFRESH_MALL_ORDER="refresh_mall_order";
    String
            REFRESH_FARM_ORDER_LIST="refresh_farm_order_list";
    String
            REFRESH_FARM_ORDER="refresh_farm_order";
    /**
     * This tag and REFRESH_ADDRESS_SELECT_LIST use different strings, so the select list and the
     * manager list of addresses are refreshed by separate events.
     */
    String REFRESH_ADDRESS_MANAGER_LIST = "refresh_addressmanager_list";
    String REFRESH_GOOD_DETAIL = "refresh_good_detail";
    String REFRESH_DATE_GOODS = "refresh_date_goods";
    String REFRESH_DATE_LIST = "refresh_date_list";
    String REFRESH_WASH_ORDER_DETAIL = "refresh_wash_order_detail";
    String REFRESH_FEEDBACK_LIST = "refresh_feedback_list";
    String REFRESH_MALL_SEARCH_RESULT = "refresh_mall_search_result";
    String REFRESH_MALL_GOODS = "refresh_mall_goods";
    String REFRESH_MALL_ORDER_DETAIL = "refresh_mall_order_detail";
    String REFRESH_MALL_BALANCE = "refresh_mall_balance";
}
