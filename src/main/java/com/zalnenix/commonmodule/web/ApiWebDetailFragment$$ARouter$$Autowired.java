/*
 * Injects the fragment's httpPathService with the provider ARouter resolves at
 * "/httpservice/http"; ApiWebDetailFragment.intentData triggers it through
 * ARouter.getInstance().inject(this) before reading its arguments.
 */
package com.zalnenix.commonmodule.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.http.HttpPathService;

public class ApiWebDetailFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any target other than an ApiWebDetailFragment makes this cast throw.
    ApiWebDetailFragment substitute = (ApiWebDetailFragment)target;
    substitute.httpPathService = (HttpPathService) ARouter.getInstance().build("/httpservice/http").navigation();
  }
}
