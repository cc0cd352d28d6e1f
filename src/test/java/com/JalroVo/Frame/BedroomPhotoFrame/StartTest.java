/*
 * Resolves the home activity the way a launcher would, renders its window to a PNG, then follows
 * its two buttons. The first button must start ROOM_FrameActivity, whose grid must list 12 frames
 * in two columns. The second must start ROOM_CreationActivity.
 */
package com.JalroVo.Frame.BedroomPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui.ROOM_CreationActivity;
import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui.ROOM_FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a launcher does, through the app's own manifest, and saves a picture of the
 * first screen (target/screen.png, or the file named by -Dscreen).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsHomeThatOpensFramesAndCreations() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity that matches a launcher intent for this package; get(0) throws if the
        // manifest declares none.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> home = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(home, launch).setup().get();
        // Runs queued main-thread work so the first screen is complete before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The whole decor view is drawn at its laid-out size.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The -Dscreen system property overrides the output file; its folder must already exist,
        // or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream(new File(System.getProperty("screen", "target/screen.png")))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        activity.findViewById(R.id.start).performClick();
        Intent frames = shadowOf(activity).getNextStartedActivity();
        assertEquals(ROOM_FrameActivity.class.getName(), frames.getComponent().getClassName());
        // Built from the started intent, so the frame list opens as it would from the home screen.
        ROOM_FrameActivity frameActivity = Robolectric.buildActivity(ROOM_FrameActivity.class, frames).setup().get();
        RecyclerView list = frameActivity.findViewById(R.id.recyclerView);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        activity.findViewById(R.id.myCreation).performClick();
        // getNextStartedActivity consumes each recorded start, so this reads only the start made
        // by the second button.
        assertEquals(ROOM_CreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
