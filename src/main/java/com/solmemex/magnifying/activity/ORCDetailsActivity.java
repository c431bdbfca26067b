/*
 * Shows text passed in through an intent and lets the user resize it, copy it, or have a cloud
 * speech synthesizer read it aloud. startIntent stores the text under the "str" extra, and
 * initView reads it into mStr, which every button handler checks before acting. The current size
 * is kept in two places that must stay in step: the orcSize label holds it as a number, and each
 * step parses the label, changes the value, and writes it back while also setting the orcText
 * size. Long presses drive a repeating main-thread handler, and onDestroy clears that handler's
 * messages and releases the synthesizer.
 */
package com.solmemex.magnifying.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.solmemex.magnifying.MyApplication;
import com.solmemex.magnifying.R;
import com.solmemex.magnifying.databinding.ActivityOrcDetailsBinding;

import app.util.AppUtils;

public class ORCDetailsActivity extends BaseActivity<ActivityOrcDetailsBinding> {
    /**
     * Recognized text; after initView it is never null, because an absent extra becomes an empty
     * string.
     */
    private String mStr;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Creates the speech utility first and then the synthesizer from this activity; the voice
     * parameters are applied in the init callback, so they are in place only after onInit fires.
     */
    private void initSpeech() {
        SpeechUtility.createUtility(ORCDetailsActivity.this, SpeechConstant.APPID + "=YOUR_APP_ID");
        mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(ORCDetailsActivity.this, new InitListener() {
            @Override
            public void onInit(int i) {
                //1.设置语音合成的参数
                //引擎类型
                mSpeechSynthesizer.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
                //合成的模式
                mSpeechSynthesizer.setParameter(SpeechConstant.ENGINE_MODE, mEngineType);
                //发音人
                mSpeechSynthesizer.setParameter(SpeechConstant.VOICE_NAME, voicerCloud);
            }
        });
        viewBinding.orcSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(mStr)) {
                    // mIsSpeaking is true from onSpeakBegin until onCompleted or this stop, so a
                    // second tap toggles playback off.
                    if ( mIsSpeaking) {
                        // Stopping resets the flag and the icon here directly rather than waiting
                        // for a synthesizer callback.
                        mSpeechSynthesizer.stopSpeaking();
                        mIsSpeaking = false;
                        viewBinding.orcSpeaker.setImageResource(R.mipmap.speaker_on);
                    } else {
                        speak();
                    }
                }else {
                    Toast.makeText(MyApplication.getContext(), "未识别到文字内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads all of mStr aloud, and the listener keeps mIsSpeaking and the speaker icon in step
     * with playback. If the synthesizer was never created, nothing is spoken and a toast is shown
     * instead.
     */
    private void speak() {
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.startSpeaking(mStr, new SynthesizerListener() {
                @Override
                public void onSpeakBegin() {
                    // The icon updates run inside try blocks, so an exception is printed rather
                    // than thrown out of the synthesizer callback.
                    try {
                        mIsSpeaking = true;
                        viewBinding.orcSpeaker.setImageResource(R.mipmap.speaker_off);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBufferProgress(int i, int i1, int i2, String s) {

                }

                @Override
                public void onSpeakPaused() {

                }

                @Override
                public void onSpeakResumed() {

                }

                @Override
                public void onSpeakProgress(int i, int i1, int i2) {

                }

                @Override
                public void onCompleted(SpeechError speechError) {
                    // speechError is not checked, so the flag and the icon reset the same way
                    // whether playback ended normally or with an error.
                    try {
                        mIsSpeaking = false;
                        viewBinding.orcSpeaker.setImageResource(R.mipmap.speaker_on);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onEvent(int i, int i1, int i2, Bundle bundle) {

                }
            });
        } else {

            Toast.makeText(MyApplication.getContext(), "语音初始化失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The "str" key must match the one initView reads back.
     */
    public static void startIntent(Context context, String str) {
        Intent intent = new Intent(context, ORCDetailsActivity.class);
        intent.putExtra("str", str);
        context.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_orc_details;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        if (getIntent() != null) {
            mStr = getIntent().getStringExtra("str");
        }
        // Normalizing null to an empty string lets the copy and speak paths rely on a plain
        // emptiness check and never pass null to the synthesizer.
        if (mStr == null) {
            mStr = "";
        }
        if (TextUtils.isEmpty(mStr)) {
            Toast.makeText(MyApplication.getContext(), "未识别到文字内容", Toast.LENGTH_SHORT).show();
        } else {
            viewBinding.orcText.setText(mStr);
        }
        initSpeech();
        // 默认字号
        viewBinding.orcText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 放大
        viewBinding.orcBigger.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                handler.sendEmptyMessage(1);
                // Returning false lets the click listener also fire when the finger lifts; that
                // click finds message 1 pending and removes it, which is what stops the repeated
                // growth.
                return false;
            }
        });
        viewBinding.orcBigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1);
                } else {
                    // A plain tap adds one sp, and the label must hold a valid integer or parseInt
                    // throws; for example, 16 becomes 17 in both the label and the text.
                    int textSize = Integer.parseInt(viewBinding.orcSize.getText().toString()) + 1;
                    viewBinding.orcText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    viewBinding.orcSize.setText(String.valueOf(textSize));
                }
            }
        });
        // 缩小
        viewBinding.orcSmaller.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                handler.sendEmptyMessage(2);
                return false;
            }
        });
        viewBinding.orcSmaller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the bigger button, this click also ends a long press by cancelling the
                // pending shrink message.
                if (handler.hasMessages(2)) {
                    handler.removeMessages(2);
                    return;
                }
                int textSize = Integer.parseInt(viewBinding.orcSize.getText().toString()) - 1;
                // A tap never takes the size below 1: at 1 the computed value is 0, and nothing
                // changes.
                if (textSize > 0) {
                    viewBinding.orcText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    viewBinding.orcSize.setText(String.valueOf(textSize));
                }

            }
        });
        viewBinding.orcBack.setOnClickListener(view -> onBackClick(view));

        viewBinding.orcCopy.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Copying refuses empty text and shows the same toast as when the activity opens.
                if(TextUtils.isEmpty(mStr)){
                    Toast.makeText(MyApplication.getContext(), "未识别到文字内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                AppUtils.copyToClipboard(ORCDetailsActivity.this, mStr);
                Toast.makeText(MyApplication.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * While a message is pending, repeats size steps every 100 ms: what 1 grows the text by 2 sp
     * and re-posts itself, and any other what shrinks it by 2. Holding bigger from 16 gives 18,
     * 20, 22 and so on, until the release click removes the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int textSize = Integer.parseInt(viewBinding.orcSize.getText().toString()) + 2;
                viewBinding.orcText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                viewBinding.orcSize.setText(String.valueOf(textSize));
                handler.sendEmptyMessageDelayed(1, 100);
            } else {
                int textSize = Integer.parseInt(viewBinding.orcSize.getText().toString()) - 2;
                // The shrink loop stops on its own, without re-posting, once the next size would
                // be 1 or less; starting from 5 it goes to 3, then computes 1 and stops.
                if (textSize > 1) {
                    viewBinding.orcText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    viewBinding.orcSize.setText(String.valueOf(textSize));
                    handler.sendEmptyMessageDelayed(2, 100);
                }
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending repeat messages are cleared so the main looper does not deliver them to the
        // views of a destroyed activity.
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeCallbacksAndMessages(null);
        if (mSpeechSynthesizer != null) {
            //停止播放
            mSpeechSynthesizer.stopSpeaking();
            //释放资源
            mSpeechSynthesizer.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.x(viewBinding.orcAd, this);
    }

    private boolean mIsSpeaking ;
    /**
     * Stays null until createSynthesizer returns one; speak and onDestroy both check for that.
     */
    private SpeechSynthesizer mSpeechSynthesizer;
    //发音人
    public static String voicerCloud = "xiaoyan";
    //合成方式
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
}
