/*
 * Clickable link span in AgreementDialog's text. A tap opens a fixed web page through the dialog's
 * openWebPage, and drawing recolors the link with the blue2 color resource from the dialog's
 * context.
 */
package com.dorravex.OAConnect.view.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solvotro.yangyiniu.R;

class PrivacyPolicySpan extends ClickableSpan {
    final AgreementDialog dialog;

    PrivacyPolicySpan(AgreementDialog agreementDialog) {
        this.dialog = agreementDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.openWebPage("https://portal.example/home/agreement/1415466");
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // super applies the default link styling, including the underline; the color set after it
        // replaces the default link color.
        super.updateDrawState(paint);
        paint.setColor(ContextCompat.getColor(dialog.context, R.color.blue2));
    }
}
