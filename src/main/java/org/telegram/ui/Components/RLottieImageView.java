/*
 * A LottieAnimationView under this name that adds nothing. Both constructors pass straight to the
 * parent, the second for inflation from XML.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class RLottieImageView extends LottieAnimationView {

    public RLottieImageView(Context context) {
        super(context);
    }

    public RLottieImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
