/*
 * Drives a resend-code countdown on a TextView: each tick disables clicks, shows the seconds left
 * on another background and colors the first two characters white. onFinish restores the prompt
 * text, clickability and the original background. Nothing runs until start() from CountDownTimer
 * is called.
 */
package lorridor.canteen.user.utils;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import lorridor.canteen.user.R;

public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    /**
     * @param textView           传入的TextView
     * @param millisInFuture    总的时间
     * @param countDownInterval 时间间隔
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false); //设置不可点击
        // Integer division truncates, e.g. 59500 ms left shows 59.
        mTextView.setText(millisUntilFinished / 1000 + "秒后可重新发送"); //设置倒计时时间
        //设置按钮为灰色，这时是不能点击的
        mTextView.setBackgroundResource(R.drawable.update_progressbar);
        SpannableString spannableString = new SpannableString(mTextView.getText().toString()); //获取按钮上的文字
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mTextView.getResources().getColor(R.color.white));
        // The span covers indices 0 and 1, i.e. both digits of "59秒..."; with one digit, as in
        // "9秒", it also covers the 秒.
        spannableString.setSpan(foregroundColorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);//重新获得点击
        mTextView.setBackgroundResource(R.drawable.order_ordering_shape);  //还原背景色
    }
}
