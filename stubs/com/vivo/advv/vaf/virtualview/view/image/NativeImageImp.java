// Stand-in for the view-template engine's image view (com.vivo.advv): an ImageView that shows image bytes or a file.
package com.vivo.advv.vaf.virtualview.view.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

public class NativeImageImp extends ImageView {
    public NativeImageImp(Context context) {
        super(context);
    }

    public void decode2Src(byte[] data, File src) {
        if (data != null) {
            setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
        } else if (src != null) {
            setImageBitmap(BitmapFactory.decodeFile(src.getAbsolutePath()));
        }
    }
}
