/*
 * An image view for avatars that clips its content to an oval by default and loads a channel's
 * avatar through GlideUtils. setSize swaps the oval for a rounded square of a given size.
 */
package com.chat.base.ui.components;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import com.chat.base.config.WKConstants;
import com.chat.base.glide.GlideUtils;
import com.chat.base.utils.AndroidUtilities;

public class AvatarView extends AppCompatImageView {

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without clipping to the outline, the oval would shape only shadows and not the drawn
        // image.
        setClipToOutline(true);
    }

    public void setSize(float size) {
        // Using half the size as the radius gives a circle: a 40 dp view gets a 20 dp radius.
        setSize(size, size / 2);
    }

    public void setSize(float size, float radius) {
        // Layout params must already exist, as they do when the view is inflated into a parent;
        // otherwise this throws.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = params.height = AndroidUtilities.dp(size);
        setLayoutParams(params);
        int radiusPx = AndroidUtilities.dp(radius);
        // Replacing the provider is enough, because clipping was turned on in the constructor.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
            }
        });
    }

    public void showAvatar(String channelID, byte channelType) {
        // Loads the avatar without a cache key, unlike GlideUtils.showAvatarImg.
        GlideUtils.getInstance().showImg(getContext(), WKConstants.getAvatarURL(channelID, channelType), this);
    }
}
