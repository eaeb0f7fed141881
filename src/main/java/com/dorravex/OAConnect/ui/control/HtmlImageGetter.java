/*
 * Supplies images for HTML text rendering by returning an empty placeholder drawable at once and
 * starting a background task to load the image. When the task finishes on the main thread, it
 * sizes the placeholder to the loaded drawable, plugs that drawable in and invalidates the host
 * view so the text redraws with the image.
 */
package com.dorravex.OAConnect.ui.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class HtmlImageGetter implements Html.ImageGetter {

    Context context;
    View hostView;

    public HtmlImageGetter(View hostView, Context context) {
        this.context = context;
        this.hostView = hostView;
    }

    @Override
    public Drawable getDrawable(String source) {

        // The placeholder is returned before loading finishes, so its bounds stay empty until the
        // task completes.
        DelegateBitmapDrawable delegateDrawable = new DelegateBitmapDrawable();
        new ImageLoadTask(delegateDrawable).execute(source);
        return delegateDrawable;

    }


    public class ImageLoadTask extends AsyncTask<String,Void,Drawable>
    {

        DelegateBitmapDrawable drawable;

        public ImageLoadTask(DelegateBitmapDrawable drawable) {
            this.drawable = drawable;
        }

        @Override
        protected Drawable doInBackground(String... strings) {

            String imageUrl = strings[0];
            Drawable newDrawable = loadDrawable();

            return newDrawable;
        }


        @Override
        protected void onPostExecute(Drawable drawable) {
            // After a failed load the placeholder keeps its empty bounds and no wrapped drawable,
            // so nothing is drawn.
            if (drawable == null) {
                return;
            }
            this.drawable.setBounds(0,0,0+drawable.getIntrinsicWidth(),0+drawable.getIntrinsicHeight());
            this.drawable.wrappedDrawable = drawable;
            // A redraw is needed because the text layout already holds the placeholder object that
            // was just filled in.
            hostView.invalidate();
        }



        public Drawable loadDrawable()  {

            Drawable drawable = null;
            try {
                drawable = Drawable.createFromStream(openStream(), "src");
                drawable.setBounds(0, 0, 0 + drawable.getIntrinsicWidth(), 0
                        + drawable.getIntrinsicHeight());
            }catch(Exception e){
                e.printStackTrace();
                return null;
            }

            return drawable;


        }


        private InputStream openStream() throws IOException {
            return null;
        }

    }

}
