/*
 * Checks how PersonalItemAdapter renders three menu rows in a RecyclerView laid out at 1080×1920.
 * Each row's text and icon come from its PersonalInfoMenu; the expected bottom-view visibility,
 * dot visibility and bottom margin are held in parallel arrays indexed by row.
 */
package com.chat.uikit.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.endpoint.entity.PersonalInfoMenu;
import com.chat.base.utils.AndroidUtilities;
import com.chat.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalItemAdapterTest {

    @Test
    public void rowsShowTextIconDotAndTheWebLoginRowsBottomView() {
        Context context = RuntimeEnvironment.getApplication();
        List<PersonalInfoMenu> menus = new ArrayList<>();
        menus.add(new PersonalInfoMenu(R.mipmap.msg_edit, "设置", null));
        menus.add(new PersonalInfoMenu(R.mipmap.msg_download, context.getString(R.string.web_login), null));
        menus.add(new PersonalInfoMenu(R.mipmap.ic_ab_other, "关于", null));
        // Only the third row has isNewVersionIv set, so only its dot is expected VISIBLE; the
        // others are INVISIBLE, not GONE.
        menus.get(2).isNewVersionIv = true;
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new PersonalItemAdapter(menus));
        // The measure and layout pass makes the RecyclerView bind all three rows, so getChildAt(i)
        // is the row for position i.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);

        // The row whose text is the web_login string shows bottomView and has a bottom margin of
        // 0; the other rows hide it and keep dp(8).
        int[] bottomViews = {View.GONE, View.VISIBLE, View.GONE};
        int[] dots = {View.INVISIBLE, View.INVISIBLE, View.VISIBLE};
        int[] margins = {AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8)};
        for (int i = 0; i < menus.size(); i++) {
            View row = recyclerView.getChildAt(i);
            assertEquals(menus.get(i).text, ((TextView) row.findViewById(R.id.nameTv)).getText().toString());
            // getCreatedFromResId yields the resource id the drawable was loaded from, which must
            // be the menu's icon id.
            assertEquals(menus.get(i).imgResourceID, shadowOf(((ImageView) row.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
            assertEquals(bottomViews[i], row.findViewById(R.id.bottomView).getVisibility());
            assertEquals(dots[i], row.findViewById(R.id.newVersionIv).getVisibility());
            assertEquals(margins[i], ((ViewGroup.MarginLayoutParams) row.findViewById(R.id.itemView).getLayoutParams()).bottomMargin);
        }
    }
}
