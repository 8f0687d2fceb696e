/*
 * Image view for the connection control. It swaps between a connected and a disconnected drawable
 * and can spin itself while a connection change is in progress.
 */
package com.telrotec.sdwan.weight;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrotec.sdwan.R;

public class VpnImageView extends AlphaImageView {
    private ObjectAnimator objectAnimator;

    public VpnImageView(@NonNull Context context) {
        super(context);
    }

    public VpnImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VpnImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 连接成功
     */
    public void connSuccess() {
        setImageResource(R.drawable.open_conn);
    }

    /**
     * 断开连接
     */
    public void closeSuccess() {
        setImageResource(R.drawable.close_conn);
    }

    /**
     * 开启动画
     */
    public void startAnim() {
        // The animator is built once and reused, so repeated startAnim calls share one instance
        // and restart it from 0 degrees.
        if (objectAnimator == null) {
            // One full turn every 2000 ms with a linear interpolator, repeated forever, gives a
            // steady 180 degrees per second.
            objectAnimator = ObjectAnimator.ofFloat(this, "rotation", 0, 360);
            objectAnimator.setDuration(2000);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        }
        objectAnimator.start();
    }

    /**
     * 关闭动画
     */
    public void endAnim() {
        // The null check lets endAnim run safely before startAnim has ever been called.
        if (objectAnimator != null) {
            objectAnimator.end();
        }
    }
}
