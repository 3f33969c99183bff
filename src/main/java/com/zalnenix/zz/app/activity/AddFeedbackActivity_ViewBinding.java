/*
 * Binds the feedback screen's title bar and its three input fields to the activity on
 * construction, and nulls them on unbind.
 */
package com.zalnenix.zz.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.zz.R;

public class AddFeedbackActivity_ViewBinding implements Unbinder {
    private AddFeedbackActivity target;

    @UiThread
    public AddFeedbackActivity_ViewBinding(AddFeedbackActivity target) {
        // Uses the window's decor view as the search root for all four ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFeedbackActivity_ViewBinding(AddFeedbackActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type, so the layout must hold all four views.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TemplateTitle.class);
        target.etQuestion = Utils.findRequiredViewAsType(source, R.id.et_question, "field 'etQuestion'", EditText.class);
        target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
        target.etFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.et_feedback_title, "field 'etFeedbackTitle'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFeedbackActivity target = this.target;
        // A second unbind throws because target is cleared before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.etQuestion = null;
        target.etContact = null;
        target.etFeedbackTitle = null;
    }
}
