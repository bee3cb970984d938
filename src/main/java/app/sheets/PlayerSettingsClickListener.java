/*
 * Click listener that opens one of the player-settings pickers on its sheet. The action code fixed
 * at construction picks which one, and each picker gets its name and the sheet's matching current
 * value.
 */
package app.sheets;

import android.view.View;

public final class PlayerSettingsClickListener implements View.OnClickListener {
    public final PlayerSettingsSheet sheet;
    public final int action;
    
    public PlayerSettingsClickListener(PlayerSettingsSheet sheet, int action) {
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        switch(action) {
            case 0: {
                sheet.showPicker("Qualities", sheet.quality);
                break;
            }
            case 1: {
                sheet.showPicker("Audio", sheet.audio);
                break;
            }
            case 2: {
                sheet.showPicker("Subtitles", sheet.subtitle);
                break;
            }
            case 3: {
                sheet.showPicker("Translate", sheet.translate);
                break;
            }
            case 4: {
                sheet.showPicker("PlaySpeed", sheet.playSpeed);
                break;
            }
            // Any code outside 0 to 4, such as 5 or -1, opens the aspect ratio picker.
            default: {
                sheet.showPicker("AspectRatio", sheet.aspectRatio);
                break;
            }
        }
    }
}
