/*
 * Calls VenuesService straight from the ARouter registry after sign-in, passing an action from
 * each answer into the next call. The chain runs venue types, venue list, venue detail and booking
 * page, then the order tabs, the list of all orders and one order's detail. Finally it creates a
 * booking and finds it first in the second tab. call() turns each asynchronous request into a
 * returned value by waiting on its callback and failing on a server error. items() turns the
 * loosely typed lists of HttpListDto into typed DTO lists.
 */
package com.zalnenix.zz.remote.venuesservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.GsonUtil;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.dto.common.HttpListDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.dto.venues.HttpVenueBalanceDto;
import com.zalnenix.zz.dto.venues.HttpVenueDetailDto;
import com.zalnenix.zz.dto.venues.HttpVenueOrderDetailDto;
import com.zalnenix.zz.dto.venues.HttpVenueOrderListDto;
import com.zalnenix.zz.dto.venues.VenueListItemDto;
import com.zalnenix.zz.dto.venues.VenueTicketDto;
import com.zalnenix.zz.dto.venues.VenueTypeItemDto;
import com.zalnenix.zz.router.RouterUtil;
import com.zalnenix.zz.service.venuesservice.VenuesService;
import com.zalnenix.zz.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The venue service no screen calls: the registered provider, taken as the app takes it after its start and
 * login, follows the server's actions from the venue types to the venue orders and a new booking.
 */
@RunWith(RobolectricTestRunner.class)
public class VenuesServiceTest {

    @Test
    public void eachCallReachesTheServerAndABookingShowsInTheUnpaidOrders() {
        AppRun.login();
        VenuesService venues = ARouter.getInstance().navigation(VenuesService.class);
        // no screen hands the service its first action: the server's product.venue, as a home menu would carry it
        Action entry = new Action("product.venue");
        entry.href = "/api/product/venue";
        entry.method = "GET";
        entry.text = "场馆";

        HttpListDto kindsDto = call(venues.getVenueType(entry));
        // kindsDto.list is untyped, so items() reads it back as venue types.
        List<VenueTypeItemDto> kinds = items(kindsDto.list, new TypeToken<List<VenueTypeItemDto>>() { });
        assertEquals("游泳", kinds.get(0).title);
        List<VenueListItemDto> swim = items(call(venues.getVenueList(kinds.get(0).action)).list,
                new TypeToken<List<VenueListItemDto>>() { });
        assertEquals(1, swim.size());
        HttpVenueDetailDto venue = call(venues.getVenueDetail(swim.get(0).action));
        assertTrue(venue.venueData.ticketInfo.contains("儿童单次票 ¥15.00"));
        // The booking page's action comes from the venue detail; the seeded limit is 4 tickets.
        HttpVenueBalanceDto balance = call(venues.getVenueBalance(venue.venueData.action));
        assertEquals(4, balance.limitNum);

        // The order entry is not a menu action. It is looked up by rel among the actions on the
        // venue-type answer.
        List<Action> tabs = call(venues.getVenueOrder(RouterUtil.getLinkDomian(kindsDto.actions, "order.venueOrder"))).actions;
        assertEquals("全部", tabs.get(0).text);
        // The first order in the all tab is a seeded one, whose detail action is then looked up by
        // rel.
        HttpVenueOrderDetailDto seeded = call(venues.getOrderList(tabs.get(0))).orderList.get(0);
        HttpVenueOrderDetailDto detail = call(venues.getVenueOrderDetail(RouterUtil.getLinkDomian(seeded.actions, "order.venue.detail")));
        assertEquals(seeded.orderId, detail.orderId);
        assertEquals(2, detail.ticketInfo.size());

        // Index 1 of the booking page's tickets is the child ticket, booked here with count 2 at
        // its own unit price, both sent as strings.
        VenueTicketDto child = balance.tickets.get(1);
        HttpResultDto result = call(venues.requestCreateOrder(balance.action, AppRun.MOBILE, child.id, "2", String.valueOf(child.unitPrice)));
        assertEquals("order.preparepay", result.action.rel);
        HttpVenueOrderListDto unpaid = call(venues.getOrderList(tabs.get(1)));
        // result.result holds the new order's id as text, and the unpaid tab (index 1) must list
        // that order first.
        assertEquals(Integer.parseInt(result.result), unpaid.orderList.get(0).orderId);
        // The order's main line joins the ticket name and the count booked.
        assertEquals("儿童单次票 × 2", unpaid.orderList.get(0).mainDescription);
    }

    private static <T> List<T> items(List<?> list, TypeToken<List<T>> type) {
        // Writes the list to JSON and parses it back with the given element type, so its elements
        // come out as typed DTOs.
        return GsonUtil.toList(GsonUtil.toJson(list), type.getType());
    }

    /** Sends the request and runs the app's main looper until the server's answer arrives; fails on an error. */
    private static <T> T call(IRequest<T> request) {
        // Slot 0 takes the response data and slot 1 the failure text; the wait ends when either is
        // set.
        final Object[] answer = new Object[2];
        request.responseCallback(new MyHttpCallback<T>() {
            @Override
            public void onSuccess(BaseHttpResponse<T> response) {
                answer[0] = response.getData();
            }

            @Override
            public void _onFailed(String info, String code, ServerException e) {
                answer[1] = info;
            }
        });
        Host.waitFor(() -> answer[0] != null || answer[1] != null);
        if (answer[1] != null) {
            // A server failure fails the test, with the server's message.
            throw new AssertionError(answer[1]);
        }
        // The slot is an Object, so the data is cast back to T unchecked.
        @SuppressWarnings("unchecked")
        T data = (T) answer[0];
        return data;
    }
}
