/*
 * Base for the service interfaces: an ARouter provider with a release hook.
 */
package com.zalnenix.zz.service.base;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface BaseService extends IProvider {
    //释放资源
    void destroy();
}
