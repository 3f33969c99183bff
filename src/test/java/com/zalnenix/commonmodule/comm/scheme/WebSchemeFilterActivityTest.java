package com.zalnenix.commonmodule.comm.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zalnenix.commonmodule.web.ExtWebDetailActivity;
import com.zalnenix.zz.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebSchemeFilterActivityTest {

    /**
     * A link from outside starts the app at the filter, which opens the web screen route and closes; as the
     * code passes neither the link nor its extra on, the web screen has no page to show and closes too.
     */
    @Test
    public void aLinkTheManifestRoutesHereOpensTheWebScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zzapp://web/page?name=guide"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(WebSchemeFilterActivity.class.getName(), target.activityInfo.name);

        Activity filter = Robolectric.buildActivity(WebSchemeFilterActivity.class,
                link.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();
        ExtWebDetailActivity web = Host.next(ExtWebDetailActivity.class);
        Host.waitFor(filter::isFinishing);
        assertTrue(web.isFinishing());
    }
}
