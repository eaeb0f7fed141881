/*
 * Opens FingerprintActivity when the security screen's fingerprint entry is clicked, using that
 * activity as the launching context.
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.view.View;

class SafeFingerprintClickListener implements View.OnClickListener {
        SafeFingerprintClickListener(SafeActivity activity) {
            this.activity = activity;
        }

        final SafeActivity activity;

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, FingerprintActivity.class);
            activity.startActivity(intent);
        }
    }
