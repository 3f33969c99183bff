/*
 * Turns a stream of raw server response strings into a stream of parsed BaseHttpResponse objects.
 * The transformer returned by transfomer flatMaps each string in turn. It parses the string with
 * HttpGson for the given class and logs the raw text. On API success it hands the parsed object to
 * createData, which yields a one-item stream; otherwise it ends the stream with a ServerException
 * built from the response's info and status fields.
 */
package com.zalnenix.httplib.response;

import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.utils.logger.LogUtils;
import com.zalnenix.httplib.HttpGson;
import com.zalnenix.httplib.interf.IResultHelper2;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 **************************************************************************************************
 * @Description: 封装一些数据处理
 **************************************************************************************************
 */

public class ResultHelper2 implements IResultHelper2 {

    @Override
    public <T> Observable.Transformer<String, BaseHttpResponse<T>> transfomer(final Class<T> tClass) {
        return new Observable.Transformer<String, BaseHttpResponse<T>>() {
            @Override
            public Observable<BaseHttpResponse<T>> call(Observable<String> responseObservable) {
                //对服务器返回结果进行处理
                return responseObservable.flatMap(
                        new Func1<String, Observable<BaseHttpResponse<T>>>() {
                            @Override
                            public Observable<BaseHttpResponse<T>> call(String responseResult) {
                                //解析基础数据结果
                                BaseHttpResponse<T> baseHttpResponse = HttpGson.toBaseHttpResponseDomain(responseResult, tClass);
                                LogUtils.d("response", responseResult);
                                if (baseHttpResponse.isApiSuccess()) {
                                    return createData(baseHttpResponse);
                                }
                                // The info text, system status and API status go into
                                // ServerException in that order; RxSubscriber.onError passes such
                                // errors on with their message unchanged.
                                return Observable.error(new ServerException(baseHttpResponse.getInfo(),baseHttpResponse.getSysStatus(),baseHttpResponse.getApiStatus()));
                            }
                        }
                );
            }
        };
    }


    private static <T> Observable<BaseHttpResponse<T>> createData(final BaseHttpResponse<T> data) {
        // Emits the already parsed object once and then completes; anything thrown by the
        // subscriber's onNext or onCompleted is sent to its onError instead of escaping.
        return Observable.unsafeCreate(new Observable.OnSubscribe<BaseHttpResponse<T>>() {
            @Override
            public void call(Subscriber<? super BaseHttpResponse<T>> subscriber) {
                try {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
