/*
 * Shows a text field with back and done buttons. Done returns the typed text to the caller and
 * finishes. Back goes through onBackPressed, so the caller gets the default RESULT_CANCELED with
 * no data.
 */
package com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.JalroVo.Frame.BedroomPhotoFrame.R;

import unnamed.BaseActivity;

/**
 * Takes a text and hands it back in the "text" extra with RESULT_OK. An empty field is refused.
 */
public class ROOM_TextActivity extends BaseActivity {
    public EditText editText;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.room_activity_text);
        editText = findViewById(R.id.editText);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ROOM_TextActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String text = editText.getText().toString();
                // Only a fully empty string is refused; a text of spaces alone counts as text and
                // is returned as typed.
                if (text.isEmpty()) {
                    Toast.makeText(ROOM_TextActivity.this, "Please Enter Text", Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("text", text));
                finish();
            }
        });
    }
}
