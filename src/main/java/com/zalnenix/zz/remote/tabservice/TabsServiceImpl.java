/*
 * Startup, home, feedback, message, address, customer-service, token, area and search requests
 * registered with ARouter, each forwarding to Http2Service.doHttp with a response DTO class, an
 * Action, an optional string map and an optional body. Most methods take the Action from the
 * caller; requestRoot and requestToken build one from URLs held by HttpPath, and requestArea
 * fetches its Action through ActionDaoService. Parameters go into a new map on each call, and only
 * requestToken passes a body.
 */
package com.zalnenix.zz.remote.tabservice;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.ViewUtil;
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
import com.zalnenix.zz.remote.http.Http2Service;
import com.zalnenix.zz.remote.http.HttpPath;
import com.zalnenix.zz.service.daoservice.ActionDaoService;
import com.zalnenix.zz.service.tabsservice.TabsService;

import java.util.Map;

/**
 * Callers resolve this implementation through ARouter by this path string.
 */
@Route(path = "/httpservice/tabs", name = "启动和首页服务")
public class TabsServiceImpl implements TabsService {
    @Override
    public void init(Context context) {

    }

    @Override
    public IRequest<HttpRootDto> requestRoot() {
        // The root Action is built on the spot with method "GET" and the mainUrl from HttpPath, so
        // no stored Action is needed before the first request.
        return Http2Service.doHttp(HttpRootDto.class, new Action("",
                HttpPath.getHttpPath().mainUrl,
                "", "GET"), null, null);
    }

    @Override
    public IRequest<HttpHomeDto> requestHome(Action homeAction) {
        return Http2Service.doHttp(HttpHomeDto.class, homeAction, null, null);
    }

    @Override
    public IRequest<HttpFeedbackDto> requestFeedback(Action feedbackAction) {
        return Http2Service.doHttp(HttpFeedbackDto.class, feedbackAction, null, null);
    }

    @Override
    public IRequest<Object> requestAddFeedback(Action addFeedAction, String submitTitle, String submitContent, String contact) {
        Map<String, String> nbody = new ArrayMap<>();
        nbody.put("title", submitTitle);
        nbody.put("content", submitContent);
        // categoryId and receiverId are always sent as the fixed text "0"; only title, content and
        // contact come from the caller.
        nbody.put("categoryId", "0");
        nbody.put("receiverId", "0");
        nbody.put("contact", contact);
        // The map goes in the third argument, the same slot the other methods use for query
        // parameters, and no body object is sent.
        return Http2Service.doHttp(Object.class, addFeedAction, nbody, null);
    }

    @Override
    public IRequest<HttpFeedbackDetailDto> requestFeedbackCreateMsg(Action addFeedbackMsgActionj, String content) {
        Map<String, String> nbody = new ArrayMap<>();
        nbody.put("content", content);
        return Http2Service.doHttp(HttpFeedbackDetailDto.class, addFeedbackMsgActionj, nbody, null);
    }

    @Override
    public IRequest<HttpFeedbackDetailDto> requestFeedbackDetail(Action msgDetailAction) {
        return Http2Service.doHttp(HttpFeedbackDetailDto.class, msgDetailAction, null, null);
    }

    @Override
    public IRequest<HttpMessageCategoryDto> requestMsgCategory(Action msgCategoryAction) {
        return Http2Service.doHttp(HttpMessageCategoryDto.class, msgCategoryAction, null, null);
    }

    @Override
    public IRequest<HttpMessageDto> requestMsgList(Action msgListAction) {
        return Http2Service.doHttp(HttpMessageDto.class, msgListAction, null, null);
    }

    @Override
    public IRequest<HttpListDto> requestAddressList(Action addressListAction) {
        return Http2Service.doHttp(HttpListDto.class, addressListAction, null, null);
    }

    @Override
    public IRequest<Object> requestAddressDelete(Action addressDeleteAction) {
        // Only the Action is sent, with no parameters or body.
        return Http2Service.doHttp(Object.class, addressDeleteAction, null, null);

    }

    @Override
    public IRequest<Object> requestAddressDefault(Action deaultAction) {
        return Http2Service.doHttp(Object.class, deaultAction, null, null);
    }

    @Override
    public IRequest<Object> requestSaveAddress(Action saveAddressAction, String id, String areaCode, String name, String phone, String detailsAddress) {

        Map<String, String> nbody = new ArrayMap<>();
        nbody.put("receiverName", name);
        nbody.put("receiverMobile", phone);
        nbody.put("receiverAddress", detailsAddress);
        nbody.put("areaCode", areaCode);

        // The id key is added only when ViewUtil.isNotEmpty accepts it, so a call without an id
        // sends just the four address fields.
        if (ViewUtil.isNotEmpty(id)) {
            nbody.put("id", id);
        }

        return Http2Service.doHttp(Object.class, saveAddressAction, nbody, null);
    }

    @Override
    public IRequest<HttpResultDto> requestSubmitCustomerService(Action submitCustomerServiceAction, String serviceDetail) {
        Map<String, String> query = new ArrayMap<>();
        query.put("returnReason", serviceDetail);
        return Http2Service.doHttp(HttpResultDto.class, submitCustomerServiceAction, query, null);
    }

    @Override
    public IRequest<CustomerServiceDto> requestCustomerServiceDetail(Action customerServiceDetailAction) {
        return Http2Service.doHttp(CustomerServiceDto.class, customerServiceDetailAction, null, null);
    }

    @Override
    public IRequest<LoginDto> requestToken(Object body) {
        // Token requests are posted to tokenUrl and are the only call here that passes an object
        // body, in the fourth argument.
        return Http2Service.doHttp(LoginDto.class,
                new Action("", HttpPath.getHttpPath().tokenUrl,
                        "", "POST"), null, body);
    }

    @Override
    public IRequest<HttpWebContentDto> requestAction4WebContent(Action aboutUsAction, Map<String, String> query) {
        // A null query is swapped for an empty map, so doHttp gets a non-null map here, unlike
        // requestAction, which forwards null as given.
        if (query == null) {
            query = new ArrayMap<>();
        }
        return Http2Service.doHttp(HttpWebContentDto.class, aboutUsAction, query, null);
    }

    @Override
    public IRequest<Object> requestAction(Action action, Map<String, String> query) {
        return Http2Service.doHttp(Object.class, action, query, null);
    }

    @Override
    public IRequest<HttpListDto> requestArea(Context context, String pid) {
        // The DAO service is looked up through ARouter on every call and asked for the Action
        // whose rel is "sys.area".
        ActionDaoService actionDaoService = (ActionDaoService) ARouter.getInstance().build("/daoservice/action").navigation();
        Action areaAction = actionDaoService.findActionByRelSync(context, "sys.area");
        // With no pid the query stays null, so the area request goes out without a parentId; with
        // pid "11" it carries parentId=11.
        Map<String, String> query = null;
        if (ViewUtil.isNotEmpty(pid)) {
            query = new ArrayMap<>();
            query.put("parentId", pid);
        }
        return Http2Service.doHttp(HttpListDto.class, areaAction, query, null);
    }

    @Override
    public IRequest<SearchMallDataDto> requestMallSearch(Action action, String keyword) {
        Map<String, String> query = new ArrayMap<>();
        // The parameter key is spelled keyWord; the keyword is passed unchanged.
        query.put("keyWord", keyword);
        return Http2Service.doHttp(SearchMallDataDto.class, action, query, null);
    }

    @Override
    public void destroy() {

    }
}
