/*
 * Persists the action list in the public_action table and reads single actions back by their rel
 * key. It converts between the shared Action object and ActionEntity field by field. Lookups come
 * in two forms: an async DaoExcute form, registered in manager so destroy() can clear it, and a
 * Sync form that queries on the calling thread. setActions replaces the whole stored set by
 * deleting every existing row and then inserting the new list.
 */
package com.zalnenix.zz.daolib.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.basereslib.database.IExcute;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.rx.RxManager;
import com.zalnenix.basereslib.rx.RxSchedulers;
import com.zalnenix.zz.daolib.DaoExcute;
import com.zalnenix.zz.daolib.database.AppDatabase;
import com.zalnenix.zz.daolib.entity.ActionEntity;
import com.zalnenix.zz.service.daoservice.ActionDaoService;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 操作相关服务
 */
@Route(path = "/daoservice/action", name = "action数据库数据服务")
public class ActionDaoServiceImpl implements ActionDaoService
{
    private RxManager manager;

    public ActionDaoServiceImpl()
    {
        manager = new RxManager();
    }

    @Override
    public void init(Context context)
    {

    }

    @Override
    public void destroy()
    {
        manager.clear();
    }

    @Override
    public IExcute<Long[]> insertAll(Context context, List<Action> actions)
    {
        return null;
    }

    @Override
    public IExcute<Action> findActionByRel(final Context context, String rel)
    {
        // rel is passed through just(), so the lookup uses the value captured at call time. When
        // no row exists, the map emits null instead of an Action.
        Observable obs1 = Observable.just(rel);
        Observable obs2 = obs1.map(new Func1<String, Action>()
        {
            @Override
            public Action call(String s)
            {
                ActionEntity actionEntity = AppDatabase.getInstance(context.getApplicationContext()).actionDao().findActionByRel(s);
                if (actionEntity == null)
                {
                    return null;
                }

                // Copies all five columns. A column added to ActionEntity must be copied here and
                // in findActionByRelSync, or reads will leave it unset.
                Action action = new Action();
                action.href = actionEntity.href;
                action.text = actionEntity.text;
                action.rel = actionEntity.rel;
                action.method = actionEntity.method;
                action.params = actionEntity.params;

                return action;
            }
        }).compose(RxSchedulers.io_main());

        DaoExcute<Action> excute = new DaoExcute<>(obs2);
        manager.add(excute);
        return excute;
    }

    @Override
    public Action findActionByRelSync(Context context, String rel)
    {
        // Same lookup and copy as findActionByRel, but it runs on the calling thread. It returns
        // null for an unknown rel.
        ActionEntity actionEntity = AppDatabase.getInstance(context.getApplicationContext()).actionDao().findActionByRel(rel);
        if (actionEntity == null)
        {
            return null;
        }

        Action action = new Action();
        action.href = actionEntity.href;
        action.text = actionEntity.text;
        action.rel = actionEntity.rel;
        action.method = actionEntity.method;
        action.params = actionEntity.params;

        return action;
    }

    @Override
    public IExcute<Long> deleteAll(Context context, List<Action> actions)
    {
        return null;
    }

    @Override
    public IExcute<Long[]> setActions(final Context context, List<Action> actions)
    {
        // The Action-to-ActionEntity conversion runs eagerly on the calling thread, before any
        // subscription. A null list throws a NullPointerException at this loop, before an
        // Observable is built.
        List<ActionEntity> actionEntities = new ArrayList<>();

        for (Action action : actions)
        {
            ActionEntity actionEntity = new ActionEntity();

            actionEntity.href = action.href;
            actionEntity.rel = action.rel;
            actionEntity.params = action.params;
            actionEntity.method = action.method;
            actionEntity.text = action.text;

            actionEntities.add(actionEntity);
        }

        Observable obs1 = Observable.just(actionEntities);
        Observable obs2 = obs1.compose(new Observable.Transformer<List<ActionEntity>, Long[]>()
        {
            @Override
            public Observable<Long[]> call(Observable<List<ActionEntity>> observable)
            {
                return observable.map(new Func1<List<ActionEntity>, Long[]>()
                {
                    @Override
                    public Long[] call(List<ActionEntity> actionEntities)
                    {
                        // Deleting and then inserting makes the table mirror the given list. For
                        // example, if {a,b} is stored and {b,c} is given, a and b are deleted and
                        // b and c are inserted. An empty list still clears the table.
                        List<ActionEntity> existActionList = AppDatabase.getInstance(context).actionDao().findAll();
                        if (existActionList != null && existActionList.size() > 0)
                        {
                            AppDatabase.getInstance(context).actionDao().deleteAll(existActionList);
                        }

                        // The result is the array returned by the DAO insert for the new rows.
                        return AppDatabase.getInstance(context).actionDao().insert(actionEntities);
                    }
                });
            }
        }).compose(RxSchedulers.io_main());

        DaoExcute<Long[]> excute = new DaoExcute<>(obs2);

        return excute;
    }

}
