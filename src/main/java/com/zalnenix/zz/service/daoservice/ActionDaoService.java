/*
 * Declares storage for Action records: bulk insert, bulk delete, replacement and lookup by rel
 * string.
 */
package com.zalnenix.zz.service.daoservice;

import android.content.Context;

import com.zalnenix.basereslib.database.IExcute;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.zz.service.base.BaseService;

import java.util.List;

public interface ActionDaoService extends BaseService {
    IExcute<Long[]> insertAll(Context context, List<Action> actions);
    IExcute<Long> deleteAll(Context context, List<Action> actions);
    IExcute<Action> findActionByRel(Context context, String rel);
    Action findActionByRelSync(Context context, String rel);
    /**
     * Has the same parameters and return type as insertAll; the signature alone does not show how
     * they differ.
     */
    IExcute<Long[]> setActions(Context context, List<Action> actions);
}
