/*
 * Displays one image file full screen and closes when the image is tapped. The "fullscreen" extra
 * is parsed as a URI, and Glide loads the file at that URI's path.
 */
package com.bridatia.wallpaper4K.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bridatia.wallpaper4K.R;
import com.bumptech.glide.Glide;

import java.io.File;

public class FullScreenImageView extends AppCompatActivity {
    ImageView imageFull;
    String str_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image_view);

        imageFull = findViewById(R.id.imgfull);
        str_image = getIntent().getStringExtra("fullscreen");

        Glide
            .with(this)
            .load(new File(Uri.parse(str_image).getPath()))
            .into(imageFull);

        // Tapping the image finishes the activity and returns to the caller.
        imageFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
