/*
 * Shows the splash layout and wires its two buttons to start ROOM_FrameActivity or
 * ROOM_CreationActivity. The splash never finishes itself, so it stays under either screen, and
 * each click starts a new instance of the screen it opens.
 */
package com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.JalroVo.Frame.BedroomPhotoFrame.R;

import unnamed.BaseActivity;

/**
 * The launcher and home screen: opens the frame list or the saved images.
 */
public class ROOM_Splash extends BaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.room_activity_splash);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ROOM_FrameActivity.class));
            }
        });
        findViewById(R.id.myCreation).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ROOM_CreationActivity.class));
            }
        });
    }
}
