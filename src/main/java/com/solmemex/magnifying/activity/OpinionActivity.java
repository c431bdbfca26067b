/*
 * A feedback form that caps the text field at MAX_NUM characters and keeps a live count beside it.
 * Submitting non-blank text shows a progress indicator for two seconds, then a success toast, and
 * then closes the activity. initView attaches the watcher and routes the submit button through
 * onClick.
 */
package com.solmemex.magnifying.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.solmemex.magnifying.R;
import com.solmemex.magnifying.databinding.ActivityFeedBackBinding;

public class OpinionActivity extends BaseActivity<ActivityFeedBackBinding> implements View.OnClickListener {
    //最大限制
    private static final int MAX_NUM = 200; //输入最大字数

    private boolean flag;

    public TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Deleting inside afterTextChanged triggers the watcher again; on that second pass the
            // length equals MAX_NUM, so it only refreshes the count. Pasting 250 characters keeps
            // the first 200 and shows 200/200.
            if(editable.length() > MAX_NUM){
                //截取最大字数内容
                editable.delete(MAX_NUM, editable.length());
            }
            viewBinding.textCount.setText(editable.length() + "/" + MAX_NUM);
        }
    };

    private void commitInfo() {
        showProgress("正在提交...", false);
        // Ticks are ignored; only onFinish matters, and it runs once, about 2000 ms after start,
        // to hide the progress, confirm, and finish.
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                hideProgress();
                ToastUtils.showShort("提交成功");
                finish();
            }
        }.start();
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feed_back;
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.x(viewBinding.layoutContainer,this);
    }

    @Override
    public void initView() {
        super.initView();
        getCustomTitle("意见反馈");
        viewBinding.editContent.addTextChangedListener(watcher);
        viewBinding.commitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.commitBtn) {
            // Trimming means input made only of spaces or newlines counts as empty and is
            // rejected.
            String content = viewBinding.editContent.getEditableText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort("请输入内容");
            } else {
                commitInfo();
            }
        }
    }
}
