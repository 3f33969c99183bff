/*
 * Exercises feedback from the profile menu. openList opens the topic list and waits until the
 * known topic 配送太慢 is present. openThread taps a topic by title and waits for its messages.
 * indexOf finds a topic's position in the adapter data, which both the waits and the taps use. The
 * tests cover adding a topic and seeing it after the list resumes, replying in a thread, and the
 * toasts for a missing title, a missing question, a closed topic and an empty reply.
 */
package com.zalnenix.zz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.AddFeedbackActivity;
import com.zalnenix.zz.app.activity.FeedbackActivity;
import com.zalnenix.zz.app.activity.FeedbackDetailActivity;
import com.zalnenix.zz.dto.app.FeedbackDto;
import com.zalnenix.zz.dto.app.FeedbackMsgDto;
import com.zalnenix.zz.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Feedback from the profile menu: the topic list, a new topic, a topic's thread. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private static ActivityController<FeedbackActivity> openList() {
        AppRun.profileMenu(AppRun.login(), "意见反馈");
        ActivityController<FeedbackActivity> list = Host.nextController(FeedbackActivity.class);
        // Waiting for a known title rather than any data ties the wait to the full topic list.
        ServiceSteps.waitData(ServiceSteps.list(list.get()), d -> indexOf(d, "配送太慢") >= 0);
        return list;
    }

    /**
     * Returns the first position whose title matches, or -1 if none does.
     */
    private static int indexOf(List<?> topics, String title) {
        for (int i = 0; i < topics.size(); i++) {
            if (title.equals(((FeedbackDto) topics.get(i)).title)) {
                return i;
            }
        }
        return -1;
    }

    private static FeedbackDetailActivity openThread(FeedbackActivity list, String title) {
        RecyclerView rv = ServiceSteps.list(list);
        Host.tap(Host.row(rv, indexOf(AppRun.data(rv), title)));
        FeedbackDetailActivity thread = Host.next(FeedbackDetailActivity.class);
        ServiceSteps.waitData(ServiceSteps.list(thread), d -> !d.isEmpty());
        return thread;
    }

    @Test
    public void newTopicIsSentAndTheListShowsIt() {
        ActivityController<FeedbackActivity> list = openList();
        // img_more on the list opens the new-topic form.
        list.get().findViewById(R.id.img_more).performClick();
        AddFeedbackActivity add = Host.next(AddFeedbackActivity.class);
        Host.type(add, R.id.et_feedback_title, "扫码支付失败");
        Host.type(add, R.id.et_question, "付款时二维码无法识别。");
        ServiceSteps.titleAction(add);
        Host.waitFor(add::isFinishing);
        assertTrue(ShadowToast.showedToast("反馈已提交"));

        // The list is paused and resumed, then the test waits for the new title to appear in its
        // data.
        list.pause().resume();
        ServiceSteps.waitData(ServiceSteps.list(list.get()), d -> indexOf(d, "扫码支付失败") >= 0);
    }

    @Test
    public void threadShowsHeaderAndRepliesAndTakesAnotherMessage() {
        FeedbackDetailActivity thread = openThread(openList().get(), "配送太慢");
        List<String> texts = Host.texts(thread);
        assertTrue(texts.toString(), texts.contains("上周的订单三天才送到。"));
        assertTrue(texts.toString(), texts.contains("抱歉给您带来不便，我们已督促配送站改进。"));

        Host.type(thread, R.id.et_feedback, "这周还是慢");
        thread.findViewById(R.id.btn_feedback).performClick();
        // Waits until the thread's last message is the sent text, then checks its sender and that
        // the input was emptied.
        List<FeedbackMsgDto> msgs = ServiceSteps.waitData(ServiceSteps.list(thread),
                d -> "这周还是慢".equals(((FeedbackMsgDto) d.get(d.size() - 1)).content));
        assertEquals("张三", msgs.get(msgs.size() - 1).sender);
        assertEquals("", ((EditText) thread.findViewById(R.id.et_feedback)).getText().toString());
    }

    @Test
    public void newTopicNeedsTitleThenQuestion() {
        // The title is checked before the question, so a form with only a question gets the title
        // toast.
        openList().get().findViewById(R.id.img_more).performClick();
        AddFeedbackActivity add = Host.next(AddFeedbackActivity.class);
        Host.type(add, R.id.et_question, "没有标题");
        ServiceSteps.titleAction(add);
        assertEquals("请填写反馈标题", ShadowToast.getTextOfLatestToast());

        Host.type(add, R.id.et_feedback_title, "只有标题");
        // The question is emptied so that, with the title now set, only the question is missing.
        Host.type(add, R.id.et_question, "");
        ServiceSteps.afterClickGuard(600);
        ServiceSteps.titleAction(add);
        assertEquals("请填写问题和意见", ShadowToast.getTextOfLatestToast());
        // After the clock advances, the form is still open, so the refused submit left no finish
        // pending.
        Host.advance(1000);
        assertFalse(add.isFinishing());
    }

    @Test
    public void aClosedTopicTakesNoReplyAndAnOpenOneNoEmptyReply() {
        FeedbackActivity list = openList().get();
        FeedbackDetailActivity closed = openThread(list, "建议增加夜间配送");
        Host.type(closed, R.id.et_feedback, "再考虑一下");
        // A closed topic refuses even a typed reply, with a toast.
        closed.findViewById(R.id.btn_feedback).performClick();
        assertEquals("暂不能追加反馈", ShadowToast.getTextOfLatestToast());

        // The closed thread is finished before the open topic is tapped on the same list.
        closed.finish();
        FeedbackDetailActivity open = openThread(list, "配送太慢");
        // The message count is taken before an empty send. After the clock advances it is
        // unchanged, so nothing was added.
        int before = AppRun.data(ServiceSteps.list(open)).size();
        open.findViewById(R.id.btn_feedback).performClick();
        assertEquals("请填写追加反馈内容", ShadowToast.getTextOfLatestToast());
        Host.advance(1000);
        assertEquals(before, AppRun.data(ServiceSteps.list(open)).size());
    }
}
