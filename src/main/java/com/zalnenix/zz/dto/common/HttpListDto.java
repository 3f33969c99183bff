/*
 * Serializable list page holding items of type K, a tip text, and actions offered with the list;
 * HttpDateListDto extends it with DateDto items.
 */
package com.zalnenix.zz.dto.common;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;
import java.util.List;

public class HttpListDto<K> implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<K> list;
    public Action action;
    public String tips;
    /**
     * 创建操作
     */
    public Action createAction;
    /**
     * 下一页操作
     */
    public Action nextAction;
    /**
     * 通用操作
     */
    public List<Action> actions;
}
