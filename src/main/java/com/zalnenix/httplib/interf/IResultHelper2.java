package com.zalnenix.httplib.interf;

import com.zalnenix.basereslib.dataobject.BaseHttpResponse;

import rx.Observable;

/**
 * 描述：返回结果的二次处理，根据需求返回指定的数据，将String转换为BaseHttpResponse
 */
public interface IResultHelper2 {
    <T> Observable.Transformer<String, BaseHttpResponse<T>> transfomer(Class<T> clazz);
}
