package com.jalvaro.mobile.ylh.lyzzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solsavio.mobile.activity.GrGameNotifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J31: a game shows a big notice image with GrGameNotifyActivity. */
public class GameNoticeTest extends ShellTestBase {

    @Test
    public void theImageAtTheAddressIsShownAndBackClosesIt() {
        MainActivity game = startShell();
        Intent intent = new Intent(game, GrGameNotifyActivity.class).putExtra("width", 300).putExtra("height", 200)
                .putExtra("address", server.baseUrl() + "/img/gift.png");
        GrGameNotifyActivity notice = Robolectric.buildActivity(GrGameNotifyActivity.class, intent).setup().get();
        settle();
        ViewGroup frame = (ViewGroup) ((ViewGroup) notice.findViewById(id("gr_img_gamenotife"))).getChildAt(0);
        assertEquals(300, frame.getLayoutParams().width);
        ImageView image = (ImageView) frame.getChildAt(0);
        assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        notice.onBackPressed();
        assertTrue(notice.isFinishing());
    }
}
