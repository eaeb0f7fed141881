/*
 * Runs the praise animation of a PraiseImageView as a Runnable that reposts itself on the view's
 * handler. It grows the clip circle by a tenth of the view height every 100 ms until it reaches
 * half the height. It then alternates two praise bitmaps every 200 ms over four steps, resets the
 * step counter and stops.
 */
package com.dorravex.OAConnect.view.circle.praise;

import android.graphics.BitmapFactory;

import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

class PraiseAnimator implements Runnable {

    final PraiseImageView imageView;

    PraiseAnimator(PraiseImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // halfHeight comes from the view's last onDraw. With a height of 100, halfHeight is 50 and
        // startPraise sets the radius to 10, so the radius runs 20, 30, 40, 50, and the next pass
        // takes the else branch.
        if (this.imageView.innerRadius < this.imageView.halfHeight) {
            this.imageView.innerRadius = this.imageView.innerRadius + this.imageView.getHeight()/10;
            this.imageView.postInvalidate();

            this.imageView.handler.postDelayed(this, 100);
            LogUtils.i("PraiseImageView--innerRadius:"+ this.imageView.innerRadius + ";halfHeight:"+ this.imageView. halfHeight);
        } else {
            this.imageView.innerRadius = this.imageView.halfHeight;
            this.imageView.postInvalidate();

            switch (this.imageView.praiseStep) {
                case 0:
                case 2:
                    this.imageView.bitmap = BitmapFactory.decodeResource(this.imageView.context.getResources(), R.drawable.circle_praise_yes_point);
                    this.imageView.postInvalidate();
                    this.imageView.handler.postDelayed(this, 200);
                    this.imageView.praiseStep++;
                    break;
                case 1:
                case 3:
                    this.imageView.bitmap = BitmapFactory.decodeResource(this.imageView.context.getResources(), R.drawable.circle_praise_yes);
                    this.imageView.postInvalidate();
                    this.imageView.handler.postDelayed(this, 200);
                    this.imageView.praiseStep++;
                    break;
                default:
                    // After steps 0 to 3 nothing is reposted, so the animation ends here, and a
                    // later startPraise begins again at step 0.
                    this.imageView.praiseStep = 0;
            }

        }
    }
}
