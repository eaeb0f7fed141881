/*
 * Selects a notification sound. The tapped position becomes the only entry in the shared
 * ROOM_MUTE_STATES map, the list is redrawn, that position's value is played and the index is
 * recorded on the activity.
 */
package com.dorravex.OAConnect.ui.me;

import android.view.View;

import com.dorravex.OAConnect.data.constants.AppConstants;

class NotifyBellItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        NotifyBellItemClickListener(NotifyBellSetActivity activity) {
            this.activity = activity;
        }

        final NotifyBellSetActivity activity;

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // Clearing first keeps exactly one position marked true: tapping 3 after 1 leaves only
            // {3: true}.
            AppConstants.ROOM_MUTE_STATES.clear();
            AppConstants.ROOM_MUTE_STATES.put(position, true);
            activity.adapter.notifyDataSetChanged();
            activity.playRingtone(activity.values.get(position));
            activity.selectedIndex = position;
        }
    }
