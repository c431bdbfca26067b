/*
 * Lets a user file a complaint with contact details and text of at most 200 chars. watcher cuts
 * input beyond MAX_NUM and refreshes a counter. submitReport checks the fields and the login
 * state, then hands a FeedbackDto to FeedbackHelper, whose callback result is handled on the UI
 * thread.
 */
package com.solmemex.magnifying.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.welvevan.aohang193.net.CacheUtils;
import com.welvevan.aohang193.net.common.dto.FeedbackDto;
import com.solmemex.magnifying.R;
import com.solmemex.magnifying.databinding.ActivityReportBinding;

import app.util.FeedbackHelper;

public class ReportActivity extends BaseActivity<ActivityReportBinding> {

    /**
     * The cap is enforced while typing by watcher, not again at submit.
     */
    private static final int MAX_NUM = 200;//最大字数；

    @Override
    public void initView() {
        getCustomTitle("举报投诉");
        viewBinding.contentEdit.addTextChangedListener(watcher);
        clicks();
        adControl.showAd(viewBinding.container,this);
    }

    private void clicks() {
        viewBinding.titleText.setOnClickListener(view -> submitReport(view));
    }

    private void submitReport(View v) {
        if (TextUtils.isEmpty(viewBinding.contactEdit.getText().toString())) {
            ToastUtils.showShort("请输入您的联系方式");
            return;
        }
        // Content is trimmed, so whitespace alone fails; the contact field is not trimmed, so a
        // single space passes.
        if (TextUtils.isEmpty(viewBinding.contentEdit.getText().toString().trim())) {
            ToastUtils.showShort("请输入举报内容");
            return;
        }
        // Login is judged by the cached user name; when it is empty the report is dropped and the
        // login screen opens.
        if(TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())){
            ToastUtils.showShort("请登录");
            startActivity(new Intent(this,LoginDH193Activity.class));
            return;
        }

        FeedbackHelper.FeedbackCallback feedbackCallback = new FeedbackHelper.FeedbackCallback() {
            @Override
            public void onResult(String result) {
                // The callback may run off the main thread, so the toast and finish are posted
                // back to it. An empty result means success; any other string is shown as the
                // error.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            if (TextUtils.isEmpty(result)) {
                                ToastUtils.showShort("举报成功");
                                finish();
                            }else {
                                ToastUtils.showShort(result);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

            }
        };

        FeedbackHelper.submitFeedback(feedbackCallback,new FeedbackDto("ai49举报投诉",viewBinding.contactEdit.getText().toString(),viewBinding.contentEdit.getText().toString().trim()));
    }

    public TextWatcher watcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            // Deleting here fires the watcher again with length 200, which then only refreshes the
            // counter; pasting 250 chars leaves 200.
            if (s.length() > MAX_NUM) {
                s.delete(MAX_NUM, s.length());
            }
            String text = s.length() + "/" + MAX_NUM;
            SpannableString ss = new SpannableString(text);
            // Only the count is coloured: for "57/200" the span covers chars 0 to 2, that is "57".
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, ("" + s.length()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewBinding.hintText.setText(ss);
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_report;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
}
