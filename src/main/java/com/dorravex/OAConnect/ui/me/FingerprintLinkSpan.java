/*
 * Clickable span for the fingerprint hint in PasswordDialog's tips line: tapping it opens
 * FingerprintActivity from the dialog's context, and it is drawn in the theme color with no
 * underline.
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solvotro.yangyiniu.R;

class FingerprintLinkSpan extends ClickableSpan{

        FingerprintLinkSpan(PasswordDialog dialog) {
            super();
            this.dialog = dialog;
        }

        final PasswordDialog dialog;

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(dialog.context, FingerprintActivity.class);
            dialog.context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Super runs first to apply the default link styling, and the color and underline are
            // then overridden on top of it.
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(dialog.context, R.color.theme));
            ds.setUnderlineText(false);
        }
    }
