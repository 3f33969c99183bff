/*
 * Declares the requests behind the app's tabs: home, messages, mall search, customer service,
 * feedback and addresses, plus token checks and generic actions. Each returns an IRequest typed by
 * its reply DTO. Most take an Action describing the call, except requestToken, requestRoot and
 * requestArea.
 */
package com.zalnenix.zz.service.tabsservice;

import android.content.Context;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.dto.account.LoginDto;
import com.zalnenix.zz.dto.app.CustomerServiceDto;
import com.zalnenix.zz.dto.app.HttpFeedbackDetailDto;
import com.zalnenix.zz.dto.app.HttpFeedbackDto;
import com.zalnenix.zz.dto.app.HttpRootDto;
import com.zalnenix.zz.dto.app.SearchMallDataDto;
import com.zalnenix.zz.dto.common.HttpListDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.dto.tabs.HttpHomeDto;
import com.zalnenix.zz.dto.tabs.HttpMessageCategoryDto;
import com.zalnenix.zz.dto.tabs.HttpMessageDto;
import com.zalnenix.zz.dto.tabs.HttpWebContentDto;
import com.zalnenix.zz.service.base.BaseService;

import java.util.Map;

public interface TabsService extends BaseService {

    //检查token是否在有效期内
    IRequest<LoginDto> requestToken(Object param);

    /**
     * Generic calls that take an Action plus a string map of parameters and return either an
     * untyped Object or web content.
     */
    IRequest<Object> requestAction(Action action, Map<String,String> params);
    IRequest<HttpWebContentDto> requestAction4WebContent(Action action, Map<String,String> params);

    IRequest<HttpHomeDto> requestHome(Action action);

    IRequest<HttpRootDto> requestRoot();

    IRequest<HttpMessageCategoryDto> requestMsgCategory(Action action);
    IRequest<HttpMessageDto> requestMsgList(Action action);

    IRequest<SearchMallDataDto> requestMallSearch(Action action, String key);

    IRequest<HttpResultDto> requestSubmitCustomerService(Action action, String title);
    IRequest<CustomerServiceDto> requestCustomerServiceDetail(Action action);

    IRequest<HttpFeedbackDto> requestFeedback(Action action);
    IRequest<HttpFeedbackDetailDto> requestFeedbackDetail(Action action);
    /**
     * Creating a feedback message returns the same detail DTO as requestFeedbackDetail.
     */
    IRequest<HttpFeedbackDetailDto> requestFeedbackCreateMsg(Action action, String message);

    IRequest<Object> requestSaveAddress(Action action, String name, String contact,
                                         String address_id, String address, String default_address);
    /**
     * Takes a Context and a parent_id instead of an Action.
     */
    IRequest<HttpListDto> requestArea(Context context, String parent_id);
    IRequest<Object> requestAddressDefault(Action action);
    IRequest<Object> requestAddressDelete(Action action);
    IRequest<HttpListDto> requestAddressList(Action action);
    IRequest<Object> requestAddFeedback(Action action,String title,String feedback_phone,String feedback_content);

}
