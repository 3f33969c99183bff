/*
 * Category-page model that hands both of its requests to the farm service injected from
 * "/httpservice/farm" and returns that service's IRequest untouched. Injection must come before
 * either request; teardown works even without it.
 */
package com.zalnenix.zz.mall.model;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.dto.farm.FarmDateDto;
import com.zalnenix.zz.dto.farm.HttpDateListDto;
import com.zalnenix.zz.mall.contract.MallCategoriseContract;
import com.zalnenix.zz.service.farmservice.FarmService;

public class MallCategoriseModel extends MallCategoriseContract.Model {
    /**
     * Frees the farm service, skipping the call when injection never set it.
     */
    @Override
    protected void destory() {
        if (farmService != null) {
            farmService.destroy();
        }
    }

    @Autowired(name = "/httpservice/farm")
    public FarmService farmService;

    @Override
    public IRequest<HttpDateListDto> requestDateList(Action action) {
        return farmService.getFarmDateList(action);
    }

    /**
     * The selected date's data comes from the farm category request, not from a separate date
     * endpoint.
     */
    @Override
    public IRequest<FarmDateDto> requestSelectedDateData(Action action) {
        return farmService.getFarmCategorise(action);
    }

    @Override
    public boolean initIOC() {
        return true;
    }
}
