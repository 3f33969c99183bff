package com.zalnenix.zz.dto.farm;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.zz.dto.common.HttpListDto;

import java.io.Serializable;

/**
 * The selectable supply dates; each one carries the action that loads its goods page.
 */
public class HttpDateListDto extends HttpListDto<HttpDateListDto.DateDto> {
    private static final long serialVersionUID = 1L;

    public static class DateDto implements Serializable {
        private static final long serialVersionUID = 1L;

        public String supplyDate;
        public Action action;
    }
}
