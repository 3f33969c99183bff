/*
 * Exposes the farm-product endpoints as an ARouter service at /httpservice/farm. Every method
 * forwards the caller's Action to Http2Service.doHttp with no params or body, so the Action alone
 * decides the verb, URL and query, and only the response class differs.
 */
package com.zalnenix.zz.remote.farmservice;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.dto.farm.FarmDateDto;
import com.zalnenix.zz.dto.farm.HttpDateListDto;
import com.zalnenix.zz.dto.farm.HttpFarmGoodsDetailDto;
import com.zalnenix.zz.remote.http.Http2Service;
import com.zalnenix.zz.service.farmservice.FarmService;

@Route(path = "/httpservice/farm", name = "农副产品服务")
public class FarmServiceImpl implements FarmService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public IRequest<HttpDateListDto> getFarmDateList(Action action) {
        // With a null map, setParams2Map starts from an empty ArrayMap, so the Action's own params
        // string supplies every field.
        return Http2Service.doHttp(HttpDateListDto.class, action, null, null);
    }

    @Override
    public IRequest<FarmDateDto> getFarmCategorise(Action action) {
        return Http2Service.doHttp(FarmDateDto.class, action, null, null);
    }

    @Override
    public IRequest<HttpFarmGoodsDetailDto> getFarmGoodsDetail(Action action) {
        return Http2Service.doHttp(HttpFarmGoodsDetailDto.class, action, null, null);
    }

}
