/*
 * Declares the farm network service for categories, date lists and goods detail. Each call takes
 * only an Action, so anything specific to a request has to come from that Action.
 */
package com.zalnenix.zz.service.farmservice;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.dto.farm.FarmDateDto;
import com.zalnenix.zz.dto.farm.HttpDateListDto;
import com.zalnenix.zz.dto.farm.HttpFarmGoodsDetailDto;
import com.zalnenix.zz.service.base.BaseService;

public interface FarmService extends BaseService {

    IRequest<FarmDateDto> getFarmCategorise(Action action);

    IRequest<HttpDateListDto> getFarmDateList(Action action);

    IRequest<HttpFarmGoodsDetailDto> getFarmGoodsDetail(Action action);
}
